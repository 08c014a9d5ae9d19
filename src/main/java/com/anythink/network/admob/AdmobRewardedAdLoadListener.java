/*
 * Receives rewarded-ad load results and mirrors them in both the AdMobATInitManager cache and the
 * adapter's load listener. On success it caches the adapter's rewardedAd under the tracking cache
 * key and then notifies; on failure it notifies with code 4001 and then drops that key.
 */
package com.anythink.network.admob;

import sdk.core.common.error.AdErrors;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class AdmobRewardedAdLoadListener extends RewardedAdLoadCallback {
    final AdmobATRewardedVideoAdapter adapter;

    AdmobRewardedAdLoadListener(AdmobATRewardedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onRewardedAdLoaded() {
        AdMobATInitManager.getInstance().addCache(this.adapter.getTrackingInfo().getCacheKey(), this.adapter.rewardedAd);
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onAdLoaded(this.adapter);
        }
    }

    @Override
    public final void onRewardedAdFailedToLoad(int errorCode) {
        if (this.adapter.loadListener != null) {
            // Here the numeric error code is the third argument, with an empty second.
            this.adapter.loadListener.onAdLoadFailed(this.adapter, AdErrors.create("4001", "", String.valueOf(errorCode)));
        }
        AdMobATInitManager.getInstance().removeCache(this.adapter.getTrackingInfo().getCacheKey());
    }
}
