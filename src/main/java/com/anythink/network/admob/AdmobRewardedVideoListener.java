/*
 * Translates the older Google Mobile Ads rewarded-video callbacks into the adapter's load and
 * event listeners. The adapter's hasRewarded flag is shared state: onRewardedVideoStarted clears
 * it, and whichever of onRewarded or onRewardedVideoCompleted arrives first sets it and emits
 * onReward followed by onVideoPlayEnd. A playback that fires both therefore yields a single
 * reward. Unlike the interstitial and rewarded-ad load listeners, no cache entry is touched here.
 */
package com.anythink.network.admob;

import sdk.core.common.error.AdErrors;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class AdmobRewardedVideoListener implements RewardedVideoAdListener {
    final AdmobATRewardedVideoAdapter adapter;

    AdmobRewardedVideoListener(AdmobATRewardedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onRewardedVideoAdLoaded() {
        AdmobATRewardedVideoAdapter.getTag();
        AdmobATRewardedVideoAdapter.logAdLoaded();
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onAdLoaded(this.adapter);
        }
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        AdmobATRewardedVideoAdapter.getTag();
        AdmobATRewardedVideoAdapter.logAdLoadFailed();
        if (this.adapter.loadListener != null) {
            // For example, SDK code 2 produces ("4001", "", "2").
            this.adapter.loadListener.onAdLoadFailed(this.adapter, AdErrors.create("4001", "", String.valueOf(errorCode)));
        }
    }

    public final void onRewardedVideoAdOpened() {
        AdmobATRewardedVideoAdapter.getTag();
        // Opening is only logged; no listener is notified.
        AdmobATRewardedVideoAdapter.logAdOpened();
    }

    public final void onRewardedVideoStarted() {
        AdmobATRewardedVideoAdapter.getTag();
        AdmobATRewardedVideoAdapter.logVideoStarted();
        // Clearing the flag at start lets each new playback deliver its own reward.
        this.adapter.hasRewarded = false;
        if (this.adapter.eventListener != null) {
            this.adapter.eventListener.onVideoPlayStart(this.adapter);
        }
    }

    public final void onRewardedVideoAdClosed() {
        if (this.adapter.eventListener != null) {
            // Closing does not reset hasRewarded; only a later start does.
            this.adapter.eventListener.onAdClosed(this.adapter);
        }
    }

    public final void onRewarded(RewardItem item) {
        // The reward and play end are reported only once per playback
        if (!this.adapter.hasRewarded) {
            this.adapter.hasRewarded = true;
            if (this.adapter.eventListener != null) {
                this.adapter.eventListener.onReward(this.adapter);
            }

            if (this.adapter.eventListener != null) {
                this.adapter.eventListener.onVideoPlayEnd(this.adapter);
            }
        }

    }

    public final void onRewardedVideoAdLeftApplication() {
        AdmobATRewardedVideoAdapter.getTag();
        AdmobATRewardedVideoAdapter.logAdLeftApplication();
        if (this.adapter.eventListener != null) {
            // Leaving the application counts as a click.
            this.adapter.eventListener.onAdClicked(this.adapter);
        }
    }

    public final void onRewardedVideoCompleted() {
        // Mirrors onRewarded, so completion after a reward callback emits nothing more.
        if (!this.adapter.hasRewarded) {
            this.adapter.hasRewarded = true;
            if (this.adapter.eventListener != null) {
                this.adapter.eventListener.onReward(this.adapter);
            }

            if (this.adapter.eventListener != null) {
                this.adapter.eventListener.onVideoPlayEnd(this.adapter);
            }
        }

    }
}
