// Stand-in for the Google Mobile Ads SDK (not available here): plain behaviour, only the members this project calls.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public abstract void onRewardedAdOpened();

    public abstract void onUserEarnedReward(RewardItem reward);

    public abstract void onRewardedAdClosed();

    public abstract void onRewardedAdFailedToShow(int errorCode);
}
