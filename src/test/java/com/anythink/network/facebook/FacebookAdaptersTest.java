/*
 * Tests the Facebook interstitial and rewarded-video adapters through HostEvents recorders. Each
 * test loads, drains the main looper, and reads back what the adapter set on the SDK ad object,
 * such as the bid or the reward data. It then shows the ad and compares the relayed event names in
 * order. The interstitial test also checks that a later failing load leaves the adapter not ready.
 */
package com.anythink.network.facebook;

import static com.anythink.network.HostEvents.idle;
import static com.anythink.network.HostEvents.params;
import static com.anythink.network.HostEvents.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.anythink.network.HostEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sdk.core.common.api.AdLoadListener;
import sdk.core.common.api.InterstitialEventListener;
import sdk.core.common.api.RewardedVideoEventListener;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final HostEvents load = new HostEvents(), show = new HostEvents();

    @Test
    public void interstitialLoadsWithTheBidRelaysShowEventsAndFailsWithTheSdkError() {
        FacebookATInterstitialAdapter adapter = new FacebookATInterstitialAdapter();
        // "payload" is the bid string the adapter must pass to the SDK ad, and getBid() reads it
        // back below.
        adapter.loadInterstitial(activity, load.listener(AdLoadListener.class), params("unit_id", "placement", "payload", "bid"), null);
        idle();
        assertEquals("bid", adapter.interstitialAd.getBid());
        adapter.show(activity, show.listener(InterstitialEventListener.class));
        // step() runs just the "shown" task so the click comes before "closed".
        step();
        adapter.interstitialAd.performClick();
        idle();
        assertEquals(List.of("onAdShown", "onAdClicked", "onAdClosed"), show.events);

        // A reload with an empty unit_id on the same adapter must fail with code 1 and "empty
        // placement id". It must also turn isAdReady false, even though the earlier load
        // succeeded.
        adapter.loadInterstitial(activity, load.listener(AdLoadListener.class), params("unit_id", ""), null);
        idle();
        assertFalse(adapter.isAdReady());
        assertEquals(List.of("onAdLoaded", "onAdLoadFailed 1|empty placement id"), load.events);
    }

    @Test
    public void rewardedVideoLoadsWithUserAndRewardDataAndRelaysPlayback() {
        FacebookATRewardedVideoAdapter adapter = new FacebookATRewardedVideoAdapter();
        adapter.loadRewardedVideo(activity, load.listener(AdLoadListener.class),
                params("unit_id", "placement", "user_id", "user", "reward_data", "coins"), null);
        idle();
        assertEquals("user", adapter.rewardedVideoAd.getRewardData().getUserId());
        assertEquals("coins", adapter.rewardedVideoAd.getRewardData().getData());
        adapter.show(activity, show.listener(RewardedVideoEventListener.class));
        idle();
        assertEquals(List.of("onAdLoaded"), load.events);
        // For a rewarded show, the reward comes between play start and play end, and the close
        // comes last.
        assertEquals(List.of("onVideoPlayStart", "onReward", "onVideoPlayEnd", "onAdClosed"), show.events);
    }
}
