/*
 * Drives the AdMob interstitial and rewarded-video adapters under Robolectric and checks what they
 * report to the host and what they leave in the cache from AdMobATInitManager.getInstance(). Each
 * load goes through an AdLoadListener proxy from HostEvents, and idle() drains the main looper so
 * the posted callbacks arrive. Each show goes through a second recorder, and the test compares the
 * call names it recorded in order.
 */
package com.anythink.network.admob;

import static com.anythink.network.HostEvents.idle;
import static com.anythink.network.HostEvents.params;
import static com.anythink.network.HostEvents.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.anythink.network.HostEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sdk.core.common.adapter.BaseAdAdapter.TrackingInfo;
import sdk.core.common.api.AdLoadListener;
import sdk.core.common.api.InterstitialEventListener;
import sdk.core.common.api.RewardedVideoEventListener;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final HostEvents load = new HostEvents(), show = new HostEvents();
    /**
     * The adapter files its ad under the key given to setTrackingInfo, so each test uses its own
     * key.
     */
    private final AdMobATInitManager cache = AdMobATInitManager.getInstance();

    @Test
    public void interstitialIsCachedUnderTheTrackingKeyRelaysShowEventsAndFailureRemovesIt() {
        AdmobATInterstitialAdapter adapter = new AdmobATInterstitialAdapter();
        adapter.setTrackingInfo(new TrackingInfo("inter-key"));
        adapter.loadInterstitial(activity, load.listener(AdLoadListener.class), params("unit_id", "unit"), null);
        idle();
        assertSame(adapter.interstitialAd, cache.getCache("inter-key"));
        adapter.show(activity, show.listener(InterstitialEventListener.class));
        // Running only the "shown" task lets the click land between shown and closed. A full
        // idle() here could let the close run first.
        step();
        adapter.interstitialAd.performClick();
        idle();
        assertEquals(List.of("onAdShown", "onAdClicked", "onAdClosed"), show.events);

        // An empty unit_id makes this load fail. "1|" is platform code 1 with an empty message.
        // The failure must also remove the first ad from the cache.
        adapter.loadInterstitial(activity, load.listener(AdLoadListener.class), params("unit_id", ""), null);
        idle();
        assertEquals(List.of("onAdLoaded", "onAdLoadFailed 1|"), load.events);
        assertNull(cache.getCache("inter-key"));
    }

    @Test
    public void rewardedRelaysRewardAndPlayEndOncePerPlaybackThroughEitherApi() {
        AdmobATRewardedVideoAdapter adapter = new AdmobATRewardedVideoAdapter();
        adapter.setTrackingInfo(new TrackingInfo("rv-key"));
        // One adapter instance goes through both values of rewarded_api. Each pass must give
        // exactly these four events, so neither path may report the reward or play end twice.
        for (String api : new String[]{"legacy", "rewarded"}) {
            adapter.loadRewardedVideo(activity, load.listener(AdLoadListener.class), params("unit_id", "unit", "rewarded_api", api), null);
            idle();
            adapter.show(activity, show.listener(RewardedVideoEventListener.class));
            idle();
            assertEquals(List.of("onVideoPlayStart", "onReward", "onVideoPlayEnd", "onAdClosed"), show.events);
            // Clearing keeps the next pass compared only against its own playback.
            show.events.clear();
        }
        // The load recorder is never cleared, so both passes' onAdLoaded calls add up here.
        assertEquals(List.of("onAdLoaded", "onAdLoaded"), load.events);
        assertSame(adapter.rewardedAd, cache.getCache("rv-key"));
    }
}
