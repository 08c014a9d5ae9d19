// Stand-in for the mediation host's native ad event listener (not available here): the call a native ad wrapper makes on it.
package sdk.core.common.api;

public interface CustomNativeEventListener {
    void onAdClicked(Object nativeAd);
}
