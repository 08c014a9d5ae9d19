/*
 * Tests AdManager4 on the Mintegral SDK, covering init configuration, banner placement, hide and
 * release, interstitial choice between a video and a plain unit, rewarded video, and the retry
 * hold after a failed load. The game's callbacks are read from ShadowLog entries tagged
 * "CommonFunction" through events(), which also clears them. setUp initializes with
 * "mtg-app"/"mtg-key", turns on both callbacks, and clears logs left from setup. Looper state is
 * controlled with idle() and idleFor().
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatro.secretlove.AppActivity;
import com.dorsatro.secretlove.SmartApplication;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManager4Test {
    private final AdManager4 ads = AdManager4.getInstance();

    /** The game's events since the last call, space separated. */
    private static String events() {
        // Entries are joined by single spaces, and ShadowLog is cleared so each call returns only
        // events since the last one.
        StringBuilder line = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonFunction"))
            line.append(line.length() == 0 ? "" : " ").append(item.msg);
        ShadowLog.clear();
        return line.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean locked() {
        // true means the app session is locked, which holds while an ad is showing.
        return CommonFunction.getInstance().getAppSessionLock();
    }

    @Before
    public void setUp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        ads.init("mtg-app", "mtg-key");
        CommonFunction.getInstance().setInterstitialCallback(true);
        CommonFunction.getInstance().setVideoCallback(true);
        events();
    }

    @Test
    public void initAndBannersShowHideAndRelease() {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // The SDK's configuration must equal the map that getMTGConfigurationMap builds from the
        // same app id and key.
        assertEquals(sdk.getMTGConfigurationMap("mtg-app", "mtg-key"), sdk.getConfiguration());
        // Only their completing without an exception is exercised here.
        ads.pauseNativeAds();
        ads.resumeNativeAds();

        ViewGroup layer = SmartApplication.getInstance().getAdsLayout();
        int before = layer.getChildCount();
        ads.addBannerAd(401, "banner-unit", 320, 100, 320, 50, 640, 1136, 1080, 1920);
        ads.addBannerAd(402, "box-unit", 320, 600, 300, 250, 640, 1136, 1080, 1920);
        ads.showBannerAd(401);
        ads.showBannerAd(402);
        idle();
        // Both banners get their own container in the layer.
        assertEquals(before + 2, layer.getChildCount());
        ViewGroup container = (ViewGroup) layer.getChildAt(before);
        assertEquals(View.VISIBLE, container.getVisibility());
        // Banner 401's container width is 1080.
        assertEquals(1080, container.getLayoutParams().width);
        MTGBannerView banner = (MTGBannerView) container.getChildAt(0);
        // getSizeType() is expected to be 4 for banner 401 and 2 for 402.
        assertEquals(4, banner.getBannerSize().getSizeType());
        MTGBannerView box = (MTGBannerView) ((ViewGroup) layer.getChildAt(before + 1)).getChildAt(0);
        assertEquals(2, box.getBannerSize().getSizeType());

        ads.hideBannerAd(401);
        assertEquals(View.INVISIBLE, container.getVisibility());
        ads.showBannerAd(401);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(before + 2, layer.getChildCount());
        ads.releaseBannerAds();
        // releaseBannerAds must release the view of every added banner.
        assertTrue(banner.isReleased() && box.isReleased());
    }

    @Test
    public void interstitialVideoShowsWhenReadyElseThePlainOne() {
        // The plain-unit argument is empty, so only the video unit loads. The show before the load
        // completes fails and is followed by Ready.
        ads.initInterstitial("video-unit", "", true);
        ads.showInterstitial(true);
        idle();
        assertEquals("onAdsInterstitialFailed onAdsInterstitialReady", events());
        assertTrue(ads.isInterstitialReady());
        ads.showInterstitial(true);
        assertTrue(locked());
        idle();
        // Each completed show ends with Ready, because the ad reloads after closing.
        String shown = "onAdsInterstitialStarted onAdsInterstitialReward onAdsInterstitialClosed"
                + " onAdsInterstitialReady";
        assertEquals(shown, events());
        assertFalse(locked());

        // No video to load: the plain interstitial stands in.
        ads.initInterstitial("", "plain-unit", true);
        idle();
        // With the video unit empty, the plain unit loads and reports the same events as the video
        // when shown.
        assertEquals("onAdsInterstitialReady", events());
        ads.showInterstitial(true);
        idle();
        assertEquals(shown, events());
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        ads.initRewardVideo("reward-unit");
        // Showing before the load completes gives onAdsVideoFailed, then onAdsVideoReady once
        // idle() runs the load.
        ads.showRewardVideo();
        idle();
        assertEquals("onAdsVideoFailed onAdsVideoReady", events());
        assertTrue(ads.isRewardVideoReady());
        ads.showRewardVideo();
        assertTrue(locked());
        idle();
        // A reload follows the close, so onAdsVideoReady comes last.
        assertEquals("onAdsVideoStarted onAdsVideoReward onAdsVideoClosed onAdsVideoReady", events());
        assertFalse(locked());
    }

    @Test
    public void failedLoadHoldsRetriesForAMinute() {
        ads.initRewardVideo("");
        idle();
        // Polling during the hold posts no new load; after it, it does.
        assertFalse(ads.isRewardVideoReady());
        // An empty looper queue shows that the poll at 804 posted no load.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // 61 s passes the one-minute hold, so the poll at 807 leaves a new load task queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(ads.isRewardVideoReady());
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
