// Stand-in for the mediation host's error value (not available here): the three strings it is made of.
package sdk.core.common.error;

public class LoadResult {
    private final String code;
    private final String platformCode;
    private final String platformMsg;

    public LoadResult(String code, String platformCode, String platformMsg) {
        this.code = code;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public String getCode() {
        return code;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }
}
