// Stand-in for the Facebook Audience Network SDK (not available here): plain behaviour, only the members this project calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads for a non-empty placement id, else reports an error (code 1). A show of the loaded ad
 * reports the impression, completion (the reward), then closed.
 */
public class RewardedVideoAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardedVideoAdListener listener;
    private RewardData rewardData;
    private String bid;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    /** Takes what build() returned. */
    public void loadAd(RewardedVideoAdLoadConfigBuilder config) {
        listener = config.listener;
        rewardData = config.rewardData;
        bid = config.bid;
        final boolean ok = placementId != null && !placementId.isEmpty();
        main.post(() -> {
            loaded = ok;
            if (listener == null) return;
            if (ok) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(1, "empty placement id"));
        });
    }

    public RewardData getRewardData() {
        return rewardData;
    }

    public String getBid() {
        return bid;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Returns false, and does nothing, unless an ad is loaded; the ad is used up by showing it. */
    public boolean show() {
        final RewardedVideoAdListener l = listener;
        if (!loaded || l == null) return false;
        loaded = false;
        main.post(() -> l.onLoggingImpression(this));
        main.post(l::onRewardedVideoCompleted);
        main.post(l::onRewardedVideoClosed);
        return true;
    }

    /** Collects the load settings; build() hands them to loadAd. */
    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private RewardData rewardData;
        private String bid;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withFailOnCacheFailureEnabled(boolean enabled) {
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withRVChainEnabled(boolean enabled) {
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withRewardData(RewardData rewardData) {
            this.rewardData = rewardData;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder build() {
            return this;
        }
    }
}
