/*
 * Checks that the consent choice reaches the GDPR settings, analytics collection, the ad SDK flags
 * and the AdMob request extras, and that a choice made before the activity is set up is not
 * pushed: the stored status stays unset and hasConsent stays false.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.dorsatro.secretlove.AppActivity;
import com.facebook.d_2;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.unity3d.ads.metadata.MetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vendor.ads.privacy.AdsPrivacy;
import vendor.consent.gdpr.settings.ConsentSettings;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    // A Config no other test has gives this test a sandbox of its own, where ConsentManager is new.
    @Config(instrumentedPackages = "vendor.consent.gdpr.settings")
    @Test
    public void setConsentPushesTheChoiceOnlyAfterInitialize() {
        ConsentManager consent = ConsentManager.getInstance();
        consent.setConsent(false);
        assertNull(ConsentSettings.getConsentStatus());
        assertFalse(consent.hasConsent());

        // After the activity's setup hasConsent reports true, although false was set before it.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(consent.hasConsent());
        AdManager.getInstance().initialize("app");
        // Both choices are tried in turn: given maps to status 0 and every flag true, refused to
        // status 1 and every flag false, with the authority_all_info setting as 1 or 0.
        for (boolean given : new boolean[] {false, true}) {
            consent.setConsent(given);
            assertEquals(given ? 0 : 1, (int) ConsentSettings.getConsentStatus());
            assertEquals(given, d_2.getA());
            assertEquals(given, d_2.getB());
            assertEquals(given, d_2.getC());
            assertEquals(given, FirebaseAnalytics.getInstance(null).getAnalyticsCollectionEnabled());
            assertEquals(given, AdsPrivacy.getConsent());
            assertEquals(given ? 1 : 0, (int) MIntegralSDKFactory.getMIntegralSDK().getUserPrivateInfoType("authority_all_info"));
            assertEquals(given, MetaData.getCommitted("gdpr.consent"));
            assertEquals(given, consent.hasConsent());
            // A new interstitial load builds a request after each choice; refusal adds AdMob
            // extras with npa set to "1", consent leaves those extras absent or without npa.
            AdManager.getInstance().addInterstitial("unit", false);
            shadowOf(Looper.getMainLooper()).idle();
            Bundle extras = AdRequest.getLastBuilt().getNetworkExtrasBundle(AdMobAdapter.class);
            assertEquals(given ? null : "1", extras == null ? null : extras.getString("npa"));
        }
    }
}
