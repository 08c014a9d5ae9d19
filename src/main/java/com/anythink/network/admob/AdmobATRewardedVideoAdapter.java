/*
 * Loads and shows one AdMob rewarded video through one of two SDK APIs, chosen at each load. After
 * a load, one of rewardedVideoAd and rewardedAd holds the ad and the other is null, and isAdReady
 * and show branch on which one is set. For the newer API, show maps the RewardedAdCallback events
 * onto an AdmobRewardedVideoListener, so both APIs report through the same relay type. The static
 * helpers log events under the tag.
 */
package com.anythink.network.admob;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.api.AdLoadListener;
import sdk.core.common.api.RewardedVideoEventListener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import java.util.Map;

/**
 * AdMob rewarded video. The params give the ad unit id ("unit_id"); "rewarded_api" = "legacy"
 * takes the older RewardedVideoAd API, anything else the RewardedAd API.
 */
public class AdmobATRewardedVideoAdapter extends BaseAdAdapter {
    private static final String TAG = "AdmobATRewardedVideoAdapter";
    RewardedAd rewardedAd;
    RewardedVideoAd rewardedVideoAd;
    boolean hasRewarded;
    AdLoadListener loadListener;
    RewardedVideoEventListener eventListener;

    public void loadRewardedVideo(Context context, AdLoadListener listener, Map<String, Object> params, Map<String, Object> extras) {
        this.loadListener = listener;
        String unitId = (String) params.get("unit_id");
        // Only the exact string "legacy" selects the older API. A missing param, or any other
        // value such as "Legacy" (equals is case-sensitive), takes RewardedAd.
        if ("legacy".equals(params.get("rewarded_api"))) {
            // Clearing the other API's field keeps isAdReady and show from reading an ad left over
            // from an earlier load made through that API.
            this.rewardedAd = null;
            // The older API gets its ad object from MobileAds and receives the unit id in loadAd.
            // Its listener is set before the load starts.
            this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            this.rewardedVideoAd.setRewardedVideoAdListener(new AdmobRewardedVideoListener(this));
            this.rewardedVideoAd.loadAd(unitId, new AdRequest.Builder().build());
        } else {
            this.rewardedVideoAd = null;
            // The newer API takes the unit id at construction and its load callback in loadAd.
            this.rewardedAd = new RewardedAd(context, unitId);
            this.rewardedAd.loadAd(new AdRequest.Builder().build(), new AdmobRewardedAdLoadListener(this));
        }
    }

    @Override
    public boolean isAdReady() {
        // The legacy ad is checked first. When it is null, readiness comes from the RewardedAd,
        // and the result is false when neither exists, as before any load.
        return this.rewardedVideoAd != null ? this.rewardedVideoAd.isLoaded() : this.rewardedAd != null && this.rewardedAd.isLoaded();
    }

    /**
     * The RewardedAd API's show events go through the same relay as the older API's, so the
     * reward is reported once per playback either way.
     */
    public void show(Activity activity, RewardedVideoEventListener listener) {
        this.eventListener = listener;
        // If nothing is loaded, the listener is stored and nothing plays.
        if (!isAdReady()) {
            return;
        }
        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.show();
            return;
        }
        // A new relay is made for each show and bound to this adapter, so the newer API's
        // callbacks reach the same listener methods that the legacy API calls.
        final AdmobRewardedVideoListener relay = new AdmobRewardedVideoListener(this);
        this.rewardedAd.show(activity, new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                relay.onRewardedVideoStarted();
            }

            @Override
            public void onUserEarnedReward(RewardItem item) {
                // The earned RewardItem is not passed on; the relay receives null.
                relay.onRewarded(null);
            }

            @Override
            public void onRewardedAdClosed() {
                relay.onRewardedVideoAdClosed();
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                // Not reached: show runs only for a loaded ad.
            }
        });
    }

    /**
     * Writes a debug line on every call, then returns the tag.
     */
    static String getTag() {
        Log.d(TAG, "getTag");
        return TAG;
    }

    static void logAdLoaded() { Log.i(TAG, "onRewardedVideoAdLoaded"); }
    static void logAdLoadFailed() { Log.i(TAG, "onRewardedVideoAdFailedToLoad"); }
    static void logAdOpened() { Log.i(TAG, "onRewardedVideoAdOpened"); }
    static void logVideoStarted() { Log.i(TAG, "onRewardedVideoStarted"); }
    static void logAdLeftApplication() { Log.i(TAG, "onRewardedVideoAdLeftApplication"); }
}
