/*
 * Runs the Tapjoy interstitial and rewarded-video adapters through connect, placement request and
 * show in one test method. Tapjoy's connection lasts for the JVM, so the failed connect has to
 * come first. The load recorder collects every interstitial load, and the show recorders collect
 * the relayed events. step() before a click places it right after the first show callback.
 */
package com.anythink.network.tapjoy;

import static com.anythink.network.HostEvents.idle;
import static com.anythink.network.HostEvents.params;
import static com.anythink.network.HostEvents.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.anythink.network.HostEvents;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sdk.core.common.api.CustomInterstitialEventListener;
import sdk.core.common.api.CustomInterstitialListener;
import sdk.core.common.api.CustomRewardedVideoEventListener;
import sdk.core.common.api.CustomRewardedVideoListener;

@RunWith(RobolectricTestRunner.class)
public class TapjoyAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final HostEvents load = new HostEvents(), show = new HostEvents();

    /**
     * Each call makes a new adapter, records into the shared load recorder, and drains the looper
     * so connect and request callbacks have arrived when it returns.
     */
    private TapjoyATInterstitialAdapter loadInterstitial(String sdkKey, String placement) {
        TapjoyATInterstitialAdapter adapter = new TapjoyATInterstitialAdapter();
        adapter.loadInterstitial(activity, load.listener(CustomInterstitialListener.class), params("sdk_key", sdkKey, "placement_name", placement), null);
        idle();
        return adapter;
    }

    /** One test: Tapjoy's connection, once made, stays for the JVM, so the failed connect comes first. */
    @Test
    public void connectRequestAndShowRelayEveryEventForBothFormats() {
        // An empty sdk_key fails the connect, so no placement is created and only a connect
        // failure is reported.
        TapjoyATInterstitialAdapter unconnected = loadInterstitial("", "placement");
        assertFalse(unconnected.connected);
        assertNull(unconnected.placement);
        assertEquals(List.of("onInterstitialAdLoadFail |Tapjoy connect failure"), load.events);
        // Clearing leaves only the successful and empty-placement loads for the assertion at 344.
        load.events.clear();
        TapjoyATInterstitialAdapter interstitial = loadInterstitial("sdk", "placement");
        assertTrue(interstitial.connected);
        interstitial.show(activity, show.listener(CustomInterstitialEventListener.class));
        step();
        // The click runs right after the first show task, so it is recorded before the video
        // start.
        interstitial.placement.performClick();
        idle();
        // An empty placement_name reaches the SDK and fails. The expected message keeps its
        // trailing space.
        loadInterstitial("sdk", "");
        // A successful load reports data-loaded before loaded.
        assertEquals(List.of("onInterstitialAdDataLoaded", "onInterstitialAdLoaded",
                "onInterstitialAdLoadFail |No content available for placement "), load.events);
        assertEquals(List.of("onInterstitialAdShow", "onInterstitialAdClicked", "onInterstitialAdVideoStart",
                "onInterstitialAdVideoEnd", "onInterstitialAdClose"), show.events);

        HostEvents rvLoad = new HostEvents(), rvShow = new HostEvents();
        TapjoyATRewardedVideoAdapter video = new TapjoyATRewardedVideoAdapter();
        video.loadRewardedVideo(activity, rvLoad.listener(CustomRewardedVideoListener.class),
                params("sdk_key", "sdk", "placement_name", "placement", "user_id", "user"), null);
        idle();
        // user_id from the load parameters must be set as Tapjoy's user id.
        assertEquals("user", Tapjoy.getUserID());
        video.show(activity, rvShow.listener(CustomRewardedVideoEventListener.class));
        step();
        video.placement.performClick();
        idle();
        assertEquals(List.of("onRewardedVideoAdDataLoaded", "onRewardedVideoAdLoaded"), rvLoad.events);
        // In the rewarded order, the early click comes first, and onReward follows play end, just
        // before closed.
        assertEquals(List.of("onRewardedVideoAdPlayClicked", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), rvShow.events);
    }
}
