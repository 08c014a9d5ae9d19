/*
 * Runnable that creates a new interstitial ad for the adapter's placementId, stores it on the
 * adapter and starts loading it with the given listener. The adapter's bidPayload is attached only
 * when it is non-empty, so a null or empty payload loads without a bid.
 */
package com.anythink.network.facebook;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

final class FacebookInterstitialLoader implements Runnable {
    final FacebookATInterstitialAdapter adapter;
    final Context context;
    final InterstitialAdListener listener;

    FacebookInterstitialLoader(FacebookATInterstitialAdapter adapter, Context context, InterstitialAdListener listener) {
        this.adapter = adapter;
        this.context = context;
        this.listener = listener;
    }

    public final void run() {
        // Each run replaces any interstitialAd the adapter held before.
        this.adapter.interstitialAd = new InterstitialAd(this.context, this.adapter.placementId);
        InterstitialAd.InterstitialAdLoadConfigBuilder builder = this.adapter.interstitialAd.buildLoadAdConfig().withAdListener(this.listener);
        if (!TextUtils.isEmpty(this.adapter.bidPayload)) {
            builder.withBid(this.adapter.bidPayload);
        }

        this.adapter.interstitialAd.loadAd(builder.build());
    }
}
