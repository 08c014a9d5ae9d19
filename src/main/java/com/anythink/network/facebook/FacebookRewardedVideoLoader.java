/*
 * Runnable that builds a rewarded video ad for the adapter's placementId on the given activity,
 * stores it on the adapter and starts its load. The load config registers the listener, enables
 * failing on cache failure and RV chaining, attaches reward data for the adapter's userId, and
 * adds the bid payload only when it is non-empty.
 */
package com.anythink.network.facebook;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

final class FacebookRewardedVideoLoader implements Runnable {
    final FacebookATRewardedVideoAdapter adapter;
    final Activity activity;
    final RewardedVideoAdListener listener;

    FacebookRewardedVideoLoader(FacebookATRewardedVideoAdapter adapter, Activity activity, RewardedVideoAdListener listener) {
        this.adapter = adapter;
        this.activity = activity;
        this.listener = listener;
    }

    public final void run() {
        this.adapter.rewardedVideoAd = new RewardedVideoAd(this.activity, this.adapter.placementId);
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder builder =
                this.adapter.rewardedVideoAd.buildLoadAdConfig().withAdListener(this.listener).withFailOnCacheFailureEnabled(true).withRVChainEnabled(true);
        // Without reward info, the reward data still carries the userId, paired with an empty
        // string in place of the reward payload.
        if (this.adapter.rewardInfo != null) {
            builder.withRewardData(new RewardData(this.adapter.userId, this.adapter.rewardInfo.getRewardData()));
        } else {
            builder.withRewardData(new RewardData(this.adapter.userId, ""));
        }

        if (!TextUtils.isEmpty(this.adapter.bidPayload)) {
            builder.withBid(this.adapter.bidPayload);
        }

        this.adapter.rewardedVideoAd.loadAd(builder.build());
    }
}
