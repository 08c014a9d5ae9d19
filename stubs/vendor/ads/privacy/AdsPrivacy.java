// Stand-in for the vendor's ads privacy settings (not available here): keeps the value it is given.
package vendor.ads.privacy;

public final class AdsPrivacy {
    private static volatile Boolean consent;

    private AdsPrivacy() {
    }

    public static void setConsent(boolean given) {
        consent = given;
    }

    /** The last value set, or null if none was. */
    public static Boolean getConsent() {
        return consent;
    }
}
