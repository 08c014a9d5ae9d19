// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialClosed();
    void onInterstitialLoadFail(String message);
    void onInterstitialLoadSuccess();
    void onInterstitialShowFail(String message);
    void onInterstitialShowSuccess();
    void onInterstitialAdClick();
}
