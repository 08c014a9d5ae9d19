/*
 * Loads and shows one Audience Network interstitial. loadInterstitial stores the listener,
 * placement id and bid payload, then posts a FacebookInterstitialLoader, bound to this adapter and
 * a FacebookInterstitialListener, to the main looper. interstitialAd is not assigned in this
 * class. Until it is set and loaded, isAdReady is false and show only stores the listener.
 */
package com.anythink.network.facebook;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.api.AdLoadListener;
import sdk.core.common.api.InterstitialEventListener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.InterstitialAd;

import java.util.Map;

/**
 * Audience Network interstitial. The params give the placement id ("unit_id") and the bid
 * payload ("payload", optional); the load runs on the main thread.
 */
public class FacebookATInterstitialAdapter extends BaseAdAdapter {
    InterstitialAd interstitialAd;
    String placementId;
    String bidPayload;
    AdLoadListener loadListener;
    InterstitialEventListener eventListener;

    public void loadInterstitial(Context context, AdLoadListener listener, Map<String, Object> params, Map<String, Object> extras) {
        this.loadListener = listener;
        // The fields are set before the post, so they already hold this load's values when the
        // posted task runs.
        this.placementId = (String) params.get("unit_id");
        this.bidPayload = (String) params.get("payload");
        // post only queues the task, so loadInterstitial returns before the load starts, even when
        // called on the main thread.
        new Handler(Looper.getMainLooper()).post(new FacebookInterstitialLoader(this, context, new FacebookInterstitialListener(this)));
    }

    @Override
    public boolean isAdReady() {
        return this.interstitialAd != null && this.interstitialAd.isAdLoaded();
    }

    public void show(Activity activity, InterstitialEventListener listener) {
        this.eventListener = listener;
        // When the ad is not ready, nothing plays.
        if (isAdReady()) {
            this.interstitialAd.show();
        }
    }
}
