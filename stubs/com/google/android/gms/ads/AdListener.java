// Stand-in for the Google Mobile Ads SDK (not available here): plain behaviour, only the members this project calls.
package com.google.android.gms.ads;

/** Banner and interstitial events; every method is optional. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
