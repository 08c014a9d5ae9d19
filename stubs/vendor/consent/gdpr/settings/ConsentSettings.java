// Stand-in for the vendor's GDPR consent settings (not available here): keeps the value it is given.
package vendor.consent.gdpr.settings;

import android.content.Context;

public final class ConsentSettings {
    private static volatile Integer status;

    private ConsentSettings() {
    }

    /** The app passes 0 for consent given and 1 for refused. */
    public static void setConsentStatus(Context context, int consentStatus) {
        status = consentStatus;
    }

    /** The last status set, or null if none was. */
    public static Integer getConsentStatus() {
        return status;
    }
}
