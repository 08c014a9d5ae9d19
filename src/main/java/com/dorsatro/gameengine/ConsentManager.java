/*
 * Keeps one process-wide consent flag and pushes it to the analytics and ad SDKs in a single pass.
 * Nothing happens until initialize() has run: before that, setConsent ignores its argument and
 * hasConsent reports false. Each accepted setConsent stores the flag first and then calls
 * applyConsent, which passes the same value to every SDK call it makes.
 */
package com.dorsatro.gameengine;

import com.dorsatro.secretlove.SmartApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.unity3d.ads.metadata.MetaData;

import vendor.ads.privacy.AdsPrivacy;
import vendor.consent.gdpr.settings.ConsentSettings;

public class ConsentManager {
    private static ConsentManager instance;
    private boolean initialized = false;
    /**
     * Starts as true, so right after initialize() hasConsent returns true until setConsent(false)
     * is called.
     */
    private boolean consentGiven = true;

    /**
     * Re-checks initialized even though setConsent already did, so a call that skips that guard
     * still sends nothing before initialization.
     */
    private void applyConsent() {
        if (!initialized)
            return;
        SmartApplication application = SmartApplication.getInstance();
        // The two integer encodings are opposite: granted consent is sent as 0 here but as 1 in
        // the setUserPrivateInfoType call below.
        ConsentSettings.setConsentStatus(application, consentGiven ? 0 : 1);
        com.facebook.d_2.b(consentGiven);
        com.facebook.d_2.c(consentGiven);
        com.facebook.d_2.a(consentGiven);
        com.facebook.d_2.c();
        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(consentGiven);
        AdsPrivacy.setConsent(consentGiven);
        MIntegralSDKFactory.getMIntegralSDK().setUserPrivateInfoType(application,
                "authority_all_info", consentGiven ? 1 : 0);
        // A new MetaData object is built on every call and committed at once, so each consent
        // change writes the gdpr.consent key again.
        MetaData gdprMetaData = new MetaData(application);
        gdprMetaData.set("gdpr.consent", consentGiven);
        gdprMetaData.commit();
    }

    private ConsentManager() {

    }

    public void setConsent(boolean consent) {
        if (!initialized)
            return;
        // The flag is stored before applyConsent because applyConsent reads the field, not the
        // argument.
        consentGiven = consent;
        applyConsent();
    }

    /**
     * Only flips the flag and does not call applyConsent, so no SDK is told anything until the
     * first setConsent after this.
     */
    public synchronized void initialize() {
        if (initialized)
            return;
        initialized = true;
    }

    public boolean hasConsent() {
        if (!initialized)
            return false;
        return consentGiven;
    }

    public static synchronized ConsentManager getInstance() {
        if (ConsentManager.instance == null)
            ConsentManager.instance = new ConsentManager();
        return ConsentManager.instance;
    }
}
