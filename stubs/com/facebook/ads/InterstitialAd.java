// Stand-in for the Facebook Audience Network SDK (not available here): plain behaviour, only the members this project calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads for a non-empty placement id, else reports an error (code 1). A show of the loaded ad
 * reports displayed, the impression, then dismissed; performClick() (a user's tap) reports the
 * click.
 */
public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private String bid;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /** Takes what build() returned. */
    public void loadAd(InterstitialAdLoadConfigBuilder config) {
        listener = config.listener;
        bid = config.bid;
        final boolean ok = placementId != null && !placementId.isEmpty();
        main.post(() -> {
            loaded = ok;
            if (listener == null) return;
            if (ok) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(1, "empty placement id"));
        });
    }

    public String getBid() {
        return bid;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Returns false, and does nothing, unless an ad is loaded; the ad is used up by showing it. */
    public boolean show() {
        final InterstitialAdListener l = listener;
        if (!loaded || l == null) return false;
        loaded = false;
        main.post(() -> l.onInterstitialDisplayed(this));
        main.post(() -> l.onLoggingImpression(this));
        main.post(() -> l.onInterstitialDismissed(this));
        return true;
    }

    public void performClick() {
        if (listener != null) listener.onAdClicked(this);
    }

    /** Collects the load settings; build() hands them to loadAd. */
    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;
        private String bid;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public InterstitialAdLoadConfigBuilder build() {
            return this;
        }
    }
}
