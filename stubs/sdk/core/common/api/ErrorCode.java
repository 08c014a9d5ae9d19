// Stand-in for the mediation host's error codes (not available here): only the members the adapters use.
package sdk.core.common.api;

import sdk.core.common.error.LoadResult;

public class ErrorCode {
    /** The code for a video that failed to play. */
    public static final String videoPlayError = "4002";

    private ErrorCode() {
    }

    public static LoadResult getError(String code, String platformCode, String platformMsg) {
        return new LoadResult(code, platformCode, platformMsg);
    }
}
