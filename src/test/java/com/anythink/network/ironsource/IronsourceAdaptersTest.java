/*
 * Checks how the ironSource interstitial adapters share SDK loads once the init manager has run.
 * Adapters registered for the same instance id compete for one load result. An adapter that finds
 * its ad already ready reports loaded at once. The rewarded-video adapter must bind the activity
 * and report loaded again at once on a repeat load. step() and idle() set how far the main looper
 * runs, so the exact interleaving of loads and looper runs matters.
 */
package com.anythink.network.ironsource;

import static com.anythink.network.HostEvents.idle;
import static com.anythink.network.HostEvents.params;
import static com.anythink.network.HostEvents.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.anythink.network.HostEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sdk.core.common.api.CustomInterstitialListener;
import sdk.core.common.api.CustomRewardedVideoListener;
import sdk.mediation.wrapper.AdSdkBridge;

@RunWith(RobolectricTestRunner.class)
public class IronsourceAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call creates a new adapter and a new recorder, so each load's events can be checked
     * separately.
     */
    private HostEvents loadInterstitial(String key) {
        HostEvents host = new HostEvents();
        new IronsourceATInterstitialAdapter().loadInterstitial(activity, host.listener(CustomInterstitialListener.class),
                params("app_key", "app", "instance_id", key), null);
        return host;
    }

    @Test
    public void afterInitAReadyAdIsRegisteredAndReportedElseTheInitManagerLoadsIt() {
        // The init manager is set up first with an empty callback, and idle() lets its posted init
        // finish before any load.
        IronsourceATInitManager.getInstance().init(activity, "app", () -> { });
        idle();
        // The nanoTime suffix gives this run an instance id that no earlier registration in the
        // same JVM used.
        String key = "key" + System.nanoTime();
        // Both adapters register for the same id before the SDK has answered.
        HostEvents first = loadInterstitial(key), second = loadInterstitial(key);
        step(); // the SDK's first load reports to the adapter registered last
        HostEvents ready = loadInterstitial(key); // ready now: registered under "inter_"+key, loaded at once
        assertEquals(List.of("onInterstitialAdLoaded"), ready.events);
        idle();
        // The adapter registered first is replaced and never hears of its load.
        assertEquals(List.of(), first.events);
        assertEquals(List.of("onInterstitialAdLoaded"), second.events);
        // The ready adapter gets two loaded calls: the immediate one, plus one from the tasks
        // still queued when idle() ran.
        assertEquals(List.of("onInterstitialAdLoaded", "onInterstitialAdLoaded"), ready.events);

        HostEvents rv = new HostEvents();
        IronsourceATRewardedVideoAdapter video = new IronsourceATRewardedVideoAdapter();
        video.loadRewardedVideo(activity, rv.listener(CustomRewardedVideoListener.class), params("app_key", "app", "instance_id", key), null);
        idle();
        // After the rewarded load and idle(), the adapter is ready and the load activity is bound
        // through AdSdkBridge.
        assertTrue(video.isAdReady());
        assertSame(activity, AdSdkBridge.getBoundActivity());
        // There is no idle() after this repeat load, so its onRewardedVideoAdLoaded must be
        // reported synchronously.
        video.loadRewardedVideo(activity, rv.listener(CustomRewardedVideoListener.class), params("app_key", "app", "instance_id", key), null);
        assertEquals(List.of("onRewardedVideoAdLoaded", "onRewardedVideoAdLoaded"), rv.events);
    }
}
