// Stand-in for the mediation host's adapter base class (not available here): only the members the adapters use.
package sdk.core.common.adapter;

/** The host sets each adapter's tracking info; the AdMob adapters cache their ads under its key. */
public abstract class BaseAdAdapter {
    private TrackingInfo trackingInfo = new TrackingInfo(null);

    public abstract boolean isAdReady();

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public static class TrackingInfo {
        private final String cacheKey;

        public TrackingInfo(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        public String getCacheKey() {
            return cacheKey;
        }
    }
}
