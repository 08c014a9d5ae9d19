/*
 * Relays Audience Network rewarded-video callbacks to the adapter's load and event listeners, each
 * guarded by a null check. The logged impression signals video play start, and completion emits
 * onReward followed by onVideoPlayEnd. Unlike the AdMob video listener there is no hasRewarded
 * flag, so every completion callback produces a reward.
 */
package com.anythink.network.facebook;

import sdk.core.common.error.AdErrors;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

final class FacebookRewardedVideoListener implements RewardedVideoAdListener {
    final FacebookATRewardedVideoAdapter adapter;

    FacebookRewardedVideoListener(FacebookATRewardedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onAdLoaded(Ad ad) {
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onAdLoaded(this.adapter);
        }
    }

    public final void onError(Ad ad, AdError error) {
        if (this.adapter.loadListener != null) {
            // The error code and message become strings, and a null message becomes "null".
            this.adapter.loadListener.onAdLoadFailed(this.adapter, AdErrors.create("4001", "" + error.getErrorCode(), "" + error.getErrorMessage()));
        }
    }

    public final void onAdClicked(Ad ad) {
        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onAdClicked(this.adapter);
        }
    }

    public void onLoggingImpression(Ad ad) {
        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onVideoPlayStart(this.adapter);
        }
    }

    public void onRewardedVideoCompleted() {
        if (this.adapter.eventListener != null) {
            // The reward is reported before play end, the same order as the AdMob video listener.
            this.adapter.eventListener.onReward(this.adapter);
        }

        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onVideoPlayEnd(this.adapter);
        }
    }

    public final void onRewardedVideoClosed() {
        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onAdClosed(this.adapter);
        }
    }
}
