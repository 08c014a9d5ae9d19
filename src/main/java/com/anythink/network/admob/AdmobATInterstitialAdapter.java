/*
 * Loads and shows one AdMob interstitial. loadInterstitial keeps the load listener, builds the ad
 * with the "unit_id" value and an AdmobInterstitialAdListener bound to this adapter, then starts
 * the request. show keeps the event listener and plays the ad only once it has loaded. The static
 * helpers write each ad event to the log under one tag.
 */
package com.anythink.network.admob;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.api.AdLoadListener;
import sdk.core.common.api.InterstitialEventListener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

/**
 * AdMob interstitial. The params give the ad unit id ("unit_id").
 */
public class AdmobATInterstitialAdapter extends BaseAdAdapter {
    private static final String TAG = "AdmobATInterstitialAdapter";
    InterstitialAd interstitialAd;
    AdLoadListener loadListener;
    InterstitialEventListener eventListener;

    public void loadInterstitial(Context context, AdLoadListener listener, Map<String, Object> params, Map<String, Object> extras) {
        this.loadListener = listener;
        // Each load builds a fresh ad object, so a later load replaces the one that isAdReady and
        // show look at.
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId((String) params.get("unit_id"));
        // The listener is attached before loadAd so that the request's outcome reaches it.
        this.interstitialAd.setAdListener(new AdmobInterstitialAdListener(this));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isAdReady() {
        return this.interstitialAd != null && this.interstitialAd.isLoaded();
    }

    public void show(Activity activity, InterstitialEventListener listener) {
        this.eventListener = listener;
        // A show that comes before the load finishes only stores the listener and plays nothing.
        if (isAdReady()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Writes a debug line on every call, then returns the tag.
     */
    static String getTag() {
        Log.d(TAG, "getTag");
        return TAG;
    }

    static void logAdLoaded() { Log.i(TAG, "onAdLoaded"); }
    static void logAdLoadFailed() { Log.i(TAG, "onAdFailedToLoad"); }
    static void logAdOpened() { Log.i(TAG, "onAdOpened"); }
    static void logAdClosed() { Log.i(TAG, "onAdClosed"); }
    static void logAdLeftApplication() { Log.i(TAG, "onAdLeftApplication"); }
}
