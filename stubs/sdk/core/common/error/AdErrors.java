// Stand-in for the mediation host's error factory (not available here): only the member the adapters call.
package sdk.core.common.error;

public class AdErrors {
    private AdErrors() {
    }

    public static LoadResult create(String code, String platformCode, String platformMsg) {
        return new LoadResult(code, platformCode, platformMsg);
    }
}
