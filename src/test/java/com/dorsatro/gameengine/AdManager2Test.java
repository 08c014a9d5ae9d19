/*
 * Tests AdManager2 as the game's layer over the mediation SDK, covering banners, native banners,
 * native ads, interstitials and rewarded video. setUp builds the AppActivity, turns on the
 * interstitial and video callbacks in CommonFunction, and calls init. The tests then add ads by
 * slot id or name, drain or advance the main looper, and check view placement, the session lock,
 * and the callback names from the shared logs() helper. Failed loads are checked against a hold:
 * per-class getLoads() counts must not change in the first 59 seconds and must rise by one after
 * 61.
 */
package com.dorsatro.gameengine;

import static com.dorsatro.gameengine.AdManagerTest.idle;
import static com.dorsatro.gameengine.AdManagerTest.logs;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatro.secretlove.AppActivity;
import com.dorsatro.secretlove.SmartApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import a.b.b.b.e_2;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {
    /**
     * Both objects come from getInstance(), so state they keep can carry from one test method into
     * the next.
     */
    private final AdManager2 ads = AdManager2.getInstance();
    private final CommonFunction cf = CommonFunction.getInstance();

    @Before
    public void setUp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Without both callbacks turned on, the interstitial and video events checked through
        // logs() are not expected.
        cf.setInterstitialCallback(true);
        cf.setVideoCallback(true);
        ads.init("app-id", "app-key");
    }

    /**
     * The position is compared with a 0.01 tolerance because getX/getY are floats, such as 1751.49
     * for the banner.
     */
    private static void assertShown(View box, int width, int height, float x, float y) {
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(width, box.getLayoutParams().width);
        assertEquals(height, box.getLayoutParams().height);
        assertEquals(x, box.getX(), 0.01f);
        assertEquals(y, box.getY(), 0.01f);
    }

    @Test
    public void bannersNativeBannersAndNativeAdsArePlacedShownAndHidden() {
        // A second init with other values must not replace the first app id and key.
        ads.init("other-id", "other-key");
        assertEquals("app-id", e_2.getAppId());
        assertEquals("app-key", e_2.getAppKey());
        assertTrue(Fresco.hasBeenInitialized());

        // Slots 16–18 are added with the same size arguments. The final flag is true for the
        // native-banner and native slots.
        ads.addAd(16, "banner-16", 320, 50, 320, 50, 640, 1136, 1080, 1920, false);
        ads.addAd(17, "native-banner-17", 320, 568, 320, 50, 640, 1136, 1080, 1920, true);
        ads.addAd(18, "native-18", 320, 568, 300, 250, 640, 1136, 1080, 1920, true);
        idle();
        ads.showAd(16);
        ads.showNativeAd(17);
        ads.showAd(18);
        ViewGroup adsLayout = SmartApplication.getInstance().getAdsLayout();
        // Child indexes follow the order of the addAd calls, which assumes the ads layout had no
        // children before this test.
        View banner = adsLayout.getChildAt(0), nativeBanner = adsLayout.getChildAt(1), nativeAd = adsLayout.getChildAt(2);
        assertShown(banner, 1080, 168, 0, 1751.49f);
        assertShown(nativeBanner, 1080, 168, 0, 876);
        assertShown(nativeAd, 1012, 843, 34, 538.5f);
        // The test expects the native ad's title to show "native-18", the name passed to addAd.
        assertEquals("native-18", ((TextView) nativeAd.findViewById(R.id.native_ad_title)).getText().toString());
        assertTrue(((ViewGroup) nativeAd.findViewById(R.id.native_ad_icon)).getChildAt(0) instanceof SimpleDraweeView);
        assertTrue(((ViewGroup) nativeAd.findViewById(R.id.middle_content)).getChildAt(0) instanceof SimpleDraweeView);
        // An offset of 0 moves the native banner's Y from 876 to 1836.
        ads.setNativeAdOffset(17, 0);
        assertEquals(1836f, nativeBanner.getY(), 0.01f);

        ads.hideAd(16);
        ads.hideNativeAd(17);
        ads.hideAd(18);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(View.INVISIBLE, nativeBanner.getVisibility());
        assertEquals(View.INVISIBLE, nativeAd.getVisibility());
        // showAd and hideAd also switch slot 17, which was added as native.
        ads.showAd(17);
        assertEquals(View.VISIBLE, nativeBanner.getVisibility());
        ads.hideAd(17);
        assertEquals(View.INVISIBLE, nativeBanner.getVisibility());
    }

    @Test
    public void interstitialsReportAsTheirModeSaysAndAFailedLoadHoldsRetries() throws Exception {
        // The second argument sets the mode. The "quiet-16" show below logs Started and Closed
        // with no Reward entry.
        ads.addInterstitial("interstitial-16", true);
        ads.addInterstitial("quiet-16", false);
        idle();
        assertTrue(ads.isReady("interstitial-16"));
        assertTrue(ads.isReady("quiet-16"));
        // isReady("") is expected to be true even though no interstitial named "" has been added
        // yet.
        assertTrue(ads.isReady(""));
        // The session lock is held from the show until idle() delivers the close.
        ads.showInterstitial("interstitial-16", true);
        assertTrue(cf.getAppSessionLock());
        idle();
        assertFalse(cf.getAppSessionLock());
        ads.showInterstitial("quiet-16", false);
        idle();

        // An empty name makes the load fail and starts the hold on retries.
        ads.addInterstitial("", true);
        idle();
        int loads = a.b.d.b.a_2.getLoads();
        ads.showInterstitial("", false);
        // 59 s is inside the hold, so the show at 475 must not start a new load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        ads.showInterstitial("", true);
        assertEquals(loads, a.b.d.b.a_2.getLoads());
        // This brings the total to 61 s, past the hold, so the show at 478 starts exactly one
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ads.showInterstitial("", true);
        assertEquals(loads + 1, a.b.d.b.a_2.getLoads());
        // The list holds two Failed entries from the three shows of "".
        assertEquals(asList("onAdsInterstitialReady", "onAdsInterstitialStarted", "onAdsInterstitialReward",
                "onAdsInterstitialClosed", "onAdsInterstitialReady", "onAdsInterstitialStarted",
                "onAdsInterstitialClosed", "onAdsInterstitialFailed", "onAdsInterstitialFailed"), logs());

        ads.addInterstitial("played-16", true);
        idle();
        ads.showInterstitial("played-16", true);
        assertTrue(cf.getAppSessionLock());
        // The SDK reports a playback error instead of showing the ad.
        Field field = AdManager2.class.getDeclaredField("interstitialAds");
        field.setAccessible(true);
        List<?> added = (List<?>) field.get(ads);
        ((a.b.d.b.b_2) added.get(added.size() - 1)).a(new a.b.b.b.g(2, "video error"));
        // The error must release the session lock at once, with no idle().
        assertFalse(cf.getAppSessionLock());
    }

    @Test
    public void rewardedVideoIsReadyShowsAndReloadsAndFailsWhenNotReady() {
        // The lock is taken by the show and released by the close after idle().
        ads.loadRewardedVideo("video-16");
        idle();
        ads.showRewardedVideo();
        assertTrue(cf.getAppSessionLock());
        idle();
        assertFalse(cf.getAppSessionLock());

        // An empty id makes this load fail, so the show after it reports onAdsVideoFailed.
        ads.loadRewardedVideo("");
        idle();
        ads.showRewardedVideo();
        assertEquals(asList("onAdsVideoReady", "onAdsVideoStarted", "onAdsVideoReward", "onAdsVideoClosed",
                "onAdsVideoReady", "onAdsVideoFailed"), logs());
    }

    @Test
    public void failedBannerAndNativeLoadsAreRetriedAfter60Seconds() {
        // Slots 26–28 cover banner, native banner and native ad, each with an empty name, so all
        // three loads fail.
        ads.addAd(26, "", 320, 50, 320, 50, 640, 1136, 1080, 1920, false);
        ads.addAd(27, "", 320, 50, 320, 50, 640, 1136, 1080, 1920, true);
        ads.addAd(28, "", 320, 568, 300, 250, 640, 1136, 1080, 1920, true);
        idle();
        // These are the load counts after the failures. Each must stay the same for 59 s and then
        // rise by exactly one.
        int banner = a.b.a.b.b_2.getLoads();
        int nativeBanner = com.anythink.nativead.b.b.d_2.getLoads();
        int nativeAd = com.anythink.nativead.api.a_2.getLoads();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(banner, a.b.a.b.b_2.getLoads());
        assertEquals(nativeBanner, com.anythink.nativead.b.b.d_2.getLoads());
        assertEquals(nativeAd, com.anythink.nativead.api.a_2.getLoads());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(banner + 1, a.b.a.b.b_2.getLoads());
        assertEquals(nativeBanner + 1, com.anythink.nativead.b.b.d_2.getLoads());
        assertEquals(nativeAd + 1, com.anythink.nativead.api.a_2.getLoads());
    }
}
