/*
 * Tests AdManager3 against the ad SDK's banner, interstitial and rewarded-video calls. The game's
 * callbacks are read from ShadowLog entries tagged "CommonFunction". setUp initializes with
 * "app-key", turns on both callbacks, and calls events() to discard setup logs. The tests then
 * compare the space-joined event names since the last events() call. They also check the session
 * lock, the banner views in the ads layer, and the hold on retries after a failed interstitial
 * load.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatro.secretlove.AppActivity;
import com.dorsatro.secretlove.SmartApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import a.f.c.s;
import a.f.c.y;
import a.f.c.z;

@RunWith(RobolectricTestRunner.class)
public class AdManager3Test {
    private final AdManager3 ads = AdManager3.getInstance();
    private Activity activity;

    /** The game's events since the last call, space separated. */
    static String events() {
        // Only "CommonFunction" entries are joined, each separated by one space. Clearing
        // ShadowLog afterwards makes the next call see only newer events.
        StringBuilder line = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonFunction"))
            line.append(line.length() == 0 ? "" : " ").append(item.msg);
        ShadowLog.clear();
        return line.toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ads.initialize("app-key");
        CommonFunction.getInstance().setInterstitialCallback(true);
        CommonFunction.getInstance().setVideoCallback(true);
        // Logs written during initialize are discarded here, so each test starts comparing from an
        // empty line.
        events();
    }

    @Test
    public void bannerShowsInTheAdsLayerHidesAndGoesOnLoadError() {
        // The key passed to initialize is expected back from getKey.
        assertEquals("app-key", y.getKey());
        ViewGroup layer = SmartApplication.getInstance().getAdsLayout();
        int before = layer.getChildCount();
        ads.addBanner(301, "banner-place", 640, 100, 320, 50, 1280, 720, 1080, 1920);
        // Banner 302 has an empty name. The child-count check at 600 expects only banner 301 to
        // stay in the layer.
        ads.addBanner(302, "", 640, 300, 320, 250, 1280, 720, 1080, 1920);
        ads.showBanner(301);
        ads.showBanner(302);
        idle();
        assertEquals(before + 1, layer.getChildCount());
        ViewGroup container = (ViewGroup) layer.getChildAt(before);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The container width is 540 for banner 301's arguments.
        assertEquals(540, container.getLayoutParams().width);
        z banner = (z) container.getChildAt(0);
        assertSame(s.d, banner.getSize());

        // Hiding removes the container from the layer and detaches the banner view from it.
        ads.hideBanner(301);
        assertEquals(before, layer.getChildCount());
        assertNull(banner.getParent());
        // Showing again re-adds the same container but with a new banner view inside it.
        ads.showBanner(301);
        assertSame(container, layer.getChildAt(before));
        assertTrue(container.getChildAt(0) instanceof z);
        assertNotSame(banner, container.getChildAt(0));
    }

    @Test
    public void interstitialLoadsShowsRewardsAndReloads() {
        ads.initInterstitial();
        idle();
        assertEquals("onAdsInterstitialReady", events());
        assertTrue(ads.isInterstitialReady());
        ads.showInterstitial("level-end", true);
        assertTrue(CommonFunction.getInstance().getAppSessionLock());
        idle();
        String shown = "onAdsInterstitialStarted onAdsInterstitialReward onAdsInterstitialClosed";
        // After the close, the interstitial reloads, so onAdsInterstitialReady follows the shown
        // sequence.
        assertEquals(shown + " onAdsInterstitialReady", events());
        assertFalse(CommonFunction.getInstance().getAppSessionLock());

        // A second show before the first one starts finds the SDK's ad used up and fails.
        ads.showInterstitial("level-end", true);
        ads.showInterstitial("level-end", true);
        idle();
        assertEquals(shown + " onAdsInterstitialFailed onAdsInterstitialReady", events());
        // The lock is released even though one of the two shows failed.
        assertFalse(CommonFunction.getInstance().getAppSessionLock());
    }

    @Test
    public void failedInterstitialLoadHoldsRetriesForAMinute() {
        // Loads fail while the SDK has no key; putting it back also re-offers the rewarded video.
        CommonFunction.getInstance().setVideoCallback(false);
        y.a(activity, "");
        ads.initInterstitial();
        idle();
        y.a(activity, "app-key");
        // The load made while the key was empty has failed, so a hold is in force.
        assertFalse(ads.isInterstitialReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(ads.isInterstitialReady());
        ads.showInterstitial("p", false);
        // The two shows during the hold give a single onAdsInterstitialFailed in total.
        ads.showInterstitial("p", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("onAdsInterstitialFailed", events());
        // At 61 s the retry has been posted but has not yet made the ad ready. The idle() below
        // completes it.
        assertFalse(ads.isInterstitialReady());
        idle();
        assertTrue(ads.isInterstitialReady());
    }

    @Test
    public void rewardedVideoBecomesAvailableAndShows() {
        ads.initRewardedVideo();
        // The rewarded video is not ready right after initRewardedVideo, so the first show fails
        // and is followed by Ready.
        assertFalse(ads.isRewardedVideoReady());
        ads.showRewardedVideo("bonus");
        idle();
        assertEquals("onAdsVideoFailed onAdsVideoReady", events());
        assertTrue(ads.isRewardedVideoReady());
        ads.showRewardedVideo("bonus");
        // The lock is held until idle() delivers the close.
        assertTrue(CommonFunction.getInstance().getAppSessionLock());
        idle();
        assertEquals("onAdsVideoStarted onAdsVideoReward onAdsVideoClosed", events());
        assertFalse(CommonFunction.getInstance().getAppSessionLock());
    }
}
