// Stand-in for the mediation host's per-network settings type (not available here).
package sdk.core.common.api;

public interface NetworkSetting {
    int getNetworkType();
}
