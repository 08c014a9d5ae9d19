// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onAdShow();
    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
    void onShowFail(String message);
    void onLoadSuccess(String unitId);
    void onVideoLoadFail(String message);
    void onVideoLoadSuccess(String unitId);
    void onVideoComplete(String unitId);
    void onVideoAdClicked(String unitId);
    void onEndcardShow(String unitId);
}
