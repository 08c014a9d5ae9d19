/*
 * Loads and shows one Audience Network rewarded video. loadRewardedVideo copies the placement id,
 * bid payload, user id and optional reward data into fields. It then queues a
 * FacebookRewardedVideoLoader, bound to this adapter and a FacebookRewardedVideoListener, on the
 * main looper. rewardedVideoAd is not assigned in this class; isAdReady and show act only once it
 * is set and loaded.
 */
package com.anythink.network.facebook;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.api.AdLoadListener;
import sdk.core.common.api.RewardedVideoEventListener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.RewardedVideoAd;

import java.util.Map;

/**
 * Audience Network rewarded video. The params give the placement id ("unit_id"), the bid payload
 * ("payload", optional), the user id ("user_id") and the reward data ("reward_data", optional);
 * the load runs on the main thread.
 */
public class FacebookATRewardedVideoAdapter extends BaseAdAdapter {
    RewardedVideoAd rewardedVideoAd;
    String placementId;
    String bidPayload;
    String userId;
    /**
     * Null when the params carry no "reward_data".
     */
    RewardInfo rewardInfo;
    AdLoadListener loadListener;
    RewardedVideoEventListener eventListener;

    /** The host's reward data for this placement. */
    static final class RewardInfo {
        private final String rewardData;

        RewardInfo(String rewardData) {
            this.rewardData = rewardData;
        }

        String getRewardData() {
            return this.rewardData;
        }
    }

    public void loadRewardedVideo(Context context, AdLoadListener listener, Map<String, Object> params, Map<String, Object> extras) {
        this.loadListener = listener;
        this.placementId = (String) params.get("unit_id");
        this.bidPayload = (String) params.get("payload");
        this.userId = (String) params.get("user_id");
        String rewardData = (String) params.get("reward_data");
        // Absent reward data leaves rewardInfo null rather than wrapping a null string.
        this.rewardInfo = rewardData == null ? null : new RewardInfo(rewardData);
        // The loader gets an Activity only when the caller's context is one. An application or
        // service context becomes null here.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The task is queued, not run now, so it runs after this method returns, with every field
        // already set for this load.
        new Handler(Looper.getMainLooper()).post(new FacebookRewardedVideoLoader(this, activity, new FacebookRewardedVideoListener(this)));
    }

    @Override
    public boolean isAdReady() {
        return this.rewardedVideoAd != null && this.rewardedVideoAd.isAdLoaded();
    }

    public void show(Activity activity, RewardedVideoEventListener listener) {
        this.eventListener = listener;
        // A show before the ad is loaded only stores the listener.
        if (isAdReady()) {
            this.rewardedVideoAd.show();
        }
    }
}
