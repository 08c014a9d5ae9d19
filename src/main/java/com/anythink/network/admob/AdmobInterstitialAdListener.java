/*
 * Bridges Google Mobile Ads interstitial callbacks onto the wrapping adapter's load and event
 * listeners. A successful load stores the adapter's interstitialAd in the AdMobATInitManager cache
 * under the tracking info's cache key, and a failed load removes that key, so the shared cache
 * holds only loaded ads. Each callback first calls the adapter's static tag and log helpers, then
 * forwards to the relevant listener only if it is non-null.
 */
package com.anythink.network.admob;

import sdk.core.common.error.AdErrors;

import com.google.android.gms.ads.AdListener;

final class AdmobInterstitialAdListener extends AdListener {
    final AdmobATInterstitialAdapter adapter;

    AdmobInterstitialAdListener(AdmobATInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AdmobATInterstitialAdapter.getTag();
        AdmobATInterstitialAdapter.logAdLoadFailed();
        if (this.adapter.loadListener != null) {
            // The SDK's numeric code goes in the second argument with an empty third, the reverse
            // of the rewarded listeners; for example, code 3 yields ("4001", "3", "").
            this.adapter.loadListener.onAdLoadFailed(this.adapter, AdErrors.create("4001", String.valueOf(errorCode), ""));
        }
        // Cache removal runs even when no load listener is attached.
        AdMobATInitManager.getInstance().removeCache(this.adapter.getTrackingInfo().getCacheKey());
    }

    @Override
    public final void onAdOpened() {
        AdmobATInterstitialAdapter.getTag();
        AdmobATInterstitialAdapter.logAdOpened();
        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onAdShown(this.adapter);
        }
    }

    @Override
    public final void onAdClosed() {
        AdmobATInterstitialAdapter.getTag();
        AdmobATInterstitialAdapter.logAdClosed();
        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onAdClosed(this.adapter);
        }
    }

    @Override
    public final void onAdLeftApplication() {
        AdmobATInterstitialAdapter.getTag();
        AdmobATInterstitialAdapter.logAdLeftApplication();
        if (this.adapter.eventListener != null) {
            // Leaving the application is reported to the event listener as a click.
            this.adapter.eventListener.onAdClicked(this.adapter);
        }
    }

    @Override
    public final void onAdLoaded() {
        AdmobATInterstitialAdapter.getTag();
        AdmobATInterstitialAdapter.logAdLoaded();
        // The ad is cached before the load listener is notified, so the entry already exists when
        // onAdLoaded runs.
        AdMobATInitManager.getInstance().addCache(this.adapter.getTrackingInfo().getCacheKey(), this.adapter.interstitialAd);
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onAdLoaded(this.adapter);
        }
    }
}
