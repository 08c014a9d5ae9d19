/*
 * Checks the ad layer on the Robolectric main looper: banners placed and scaled into the
 * application's ads layout, interstitials and rewarded videos that load, show and reload, and the
 * event names the game is told about. Each test builds a fresh activity, turns on the interstitial
 * and video callbacks and initialises the ad manager, so events surface as log messages under the
 * CommonFunction tag. Posted work only runs when idle() drains the main looper, so every check of
 * a load or close result comes after it.
 */
package com.dorsatro.gameengine;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatro.secretlove.AppActivity;
import com.dorsatro.secretlove.SmartApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final AdManager ads = AdManager.getInstance();
    private final CommonFunction cf = CommonFunction.getInstance();

    /**
     * Runs every task already due on the main looper; ad loads and closes are posted there, so an
     * assertion made before this sees the old state.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects, oldest first, the messages logged under the tag the callbacks write to, so a test
     * can compare the whole event sequence at once.
     */
    static List<String> logs() {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonFunction"))
            msgs.add(item.msg);
        return msgs;
    }

    @Before
    public void setUp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        cf.setInterstitialCallback(true);
        cf.setVideoCallback(true);
        ads.initialize("app-id");
    }

    @Test
    public void bannerIsPlacedShownHiddenPausedResumedAndDropped() {
        // With the asserted scale 3.375 = 1080 / 320, the width 1080 is 320 × 3.375 and the height
        // 168 is 50 × 3.375 = 168.75 without its fraction.
        ads.addBanner(15, "banner-15", 320, 50, 320, 50, 640, 1136, 1080, 1920);
        ads.initialize("other-id"); // a repeat call keeps the banner
        ads.showBanner(15);
        idle();
        ViewGroup box = (ViewGroup) SmartApplication.getInstance().getAdsLayout().getChildAt(0);
        AdView adView = (AdView) box.getChildAt(0);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(1080, box.getLayoutParams().width);
        assertEquals(168, box.getLayoutParams().height);
        assertEquals(0f, box.getX(), 0.01f);
        assertEquals(1751.49f, box.getY(), 0.01f);
        assertSame(AdSize.BANNER, adView.getAdSize());
        assertEquals(3.375f, adView.getScaleX(), 0.001f);

        ads.pauseAll();
        assertTrue(adView.isPaused());
        ads.resumeAll();
        assertFalse(adView.isPaused());
        ads.hideBanner(15);
        assertEquals(View.INVISIBLE, box.getVisibility());

        ads.showBanner(15);
        // After destroyAll the view is destroyed and its container detached, and a later
        // showBanner for the same id leaves the container invisible.
        ads.destroyAll();
        assertTrue(adView.isDestroyed());
        assertNull(box.getParent());
        ads.showBanner(15);
        assertEquals(View.INVISIBLE, box.getVisibility());
    }

    @Test
    public void interstitialIsReadyShowsAndReloadsAndAnEmptyUnitFailsAndHoldsRetries() {
        ads.addInterstitial("interstitial-15", true);
        idle();
        assertTrue(ads.isInterstitialReady("interstitial-15"));
        // An empty id is answered true here as well, while the other unit is loaded.
        assertTrue(ads.isInterstitialReady(""));
        // Showing sets the session lock, and it is released only when the looper is drained and
        // the ad closes.
        ads.showInterstitial("interstitial-15", true);
        assertTrue(cf.getAppSessionLock());
        idle();
        assertFalse(cf.getAppSessionLock());

        ads.addInterstitial("", true);
        idle();
        // Remembers the request of the failed load so later steps can tell whether a new one was
        // built.
        AdRequest failedLoad = AdRequest.getLastBuilt();
        // A failed load holds retries: a show 59 seconds later builds no new request, while one at
        // 61 seconds builds a fresh one, so the hold ends in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        ads.showInterstitial("", true);
        assertSame(failedLoad, AdRequest.getLastBuilt());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ads.showInterstitial("", true);
        assertNotSame(failedLoad, AdRequest.getLastBuilt());
        // The second Ready follows the close, so the unit loads itself again after being shown.
        assertEquals(asList("onAdsInterstitialReady", "onAdsInterstitialStarted", "onAdsInterstitialReward",
                "onAdsInterstitialClosed", "onAdsInterstitialReady",
                "onAdsInterstitialFailed", "onAdsInterstitialFailed"), logs());
    }

    @Test
    public void rewardedVideoIsReadyShowsAndReloadsAndFailsWhenNotReady() {
        ads.addRewardedVideo("video-15");
        idle();
        ads.showRewardedVideo();
        assertTrue(cf.getAppSessionLock());
        idle();
        assertFalse(cf.getAppSessionLock());

        ads.addRewardedVideo("");
        idle();
        // Loading an empty unit leaves the video not ready, and showing it then gives a single
        // Failed event.
        assertFalse(ads.isRewardedVideoReady());
        ads.showRewardedVideo();
        assertEquals(asList("onAdsVideoReady", "onAdsVideoStarted", "onAdsVideoReward", "onAdsVideoClosed",
                "onAdsVideoReady", "onAdsVideoFailed"), logs());
    }
}
