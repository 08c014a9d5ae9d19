/*
 * Forwards Audience Network interstitial callbacks to the adapter. Load success and errors go to
 * loadListener, while clicks, display and dismissal go to eventListener, each only when that
 * listener is non-null. Errors map to code 4001 with the SDK's error code and message turned into
 * strings.
 */
package com.anythink.network.facebook;

import sdk.core.common.error.AdErrors;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class FacebookInterstitialListener implements InterstitialAdListener {
    final FacebookATInterstitialAdapter adapter;

    FacebookInterstitialListener(FacebookATInterstitialAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public final void onAdLoaded(Ad ad) {
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onAdLoaded(this.adapter);
        }
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        if (this.adapter.loadListener != null) {
            // String concatenation turns a null message into the text "null" rather than throwing.
            this.adapter.loadListener.onAdLoadFailed(this.adapter, AdErrors.create("4001", "" + error.getErrorCode(), "" + error.getErrorMessage()));
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onAdClicked(this.adapter);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onAdShown(this.adapter);
        }
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onAdClosed(this.adapter);
        }
    }
}
