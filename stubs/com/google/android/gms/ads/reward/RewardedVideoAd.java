// Stand-in for the Google Mobile Ads SDK (not available here): plain behaviour, only the members this project calls.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * The older rewarded video API (from MobileAds.getRewardedVideoAdInstance). Loads for a non-empty
 * unit id (else fails with code 1); a show of the loaded ad reports opened, started, the reward,
 * completed, then closed.
 */
public class RewardedVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean ok = adUnitId != null && !adUnitId.isEmpty();
        main.post(() -> {
            loaded = ok;
            if (listener == null) return;
            if (ok) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdFailedToLoad(1);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing unless an ad is loaded; the ad is used up by showing it. */
    public void show() {
        final RewardedVideoAdListener l = listener;
        if (!loaded || l == null) return;
        loaded = false;
        main.post(l::onRewardedVideoAdOpened);
        main.post(l::onRewardedVideoStarted);
        main.post(() -> l.onRewarded(new RewardItem()));
        main.post(l::onRewardedVideoCompleted);
        main.post(l::onRewardedVideoAdClosed);
    }
}
