// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onAdShow();
    void onAdClose(boolean isCompleteView);
    void onShowFail(String message);
    void onLoadSuccess(String unitId);
    void onVideoLoadFail(String message);
    void onVideoLoadSuccess(String unitId);
    void onVideoAdClicked(String unitId);
    void onVideoComplete(String unitId);
    void onEndcardShow(String unitId);
    void onAdCloseWithIVReward(boolean rewarded, int rewardType);
}
