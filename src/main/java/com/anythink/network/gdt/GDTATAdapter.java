/*
 * Starts GDT native loads. It picks one of three SDK loaders from "unit_type" and gives each a
 * listener built with this adapter and the caller's context. The adapter keeps the host's load
 * listener and a map from express view to GDTATNativeAd wrapper; this class only creates that map.
 * The static methods log SDK events under one tag.
 */
package com.anythink.network.gdt;

import android.content.Context;
import android.util.Log;

import com.anythink.nativead.adapter.NativeAdAdapter;
import com.anythink.nativead.adapter.NativeAdLoadListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads GDT native ads. The params give the placement ("unit_id"), the number of ads
 * ("ad_num", default 1) and the API ("unit_type": "express", "media", anything else unified).
 */
public class GDTATAdapter extends NativeAdAdapter {
    private static final String TAG = "GDTATAdapter";
    NativeAdLoadListener loadListener;
    /**
     * Keyed by the SDK's express view, so there is one wrapper per view. A second put for the same
     * view replaces the first.
     */
    final Map<NativeExpressADView, GDTATNativeAd> nativeAdMap = new HashMap<>();

    @Override
    public void loadNativeAd(Context context, NativeAdLoadListener listener, Map<String, Object> params, Map<String, Object> extras) {
        this.loadListener = listener;
        String unitId = (String) params.get("unit_id");
        Object num = params.get("ad_num");
        // A missing "ad_num" gives 1. Otherwise the value's string form is parsed, so Integer 3
        // and "3" both give 3, while "three" throws NumberFormatException before any load starts.
        int count = num == null ? 1 : Integer.parseInt(num.toString());
        Object type = params.get("unit_type");
        // The type match is exact and case-sensitive. A null or unknown type falls through to the
        // unified loader.
        if ("express".equals(type)) {
            new NativeExpressAD(context, unitId, new GdtNativeExpressAdListener(this, context)).loadAD(count);
        } else if ("media".equals(type)) {
            new NativeMediaAD(context, unitId, new GdtNativeMediaAdListener(this, context)).loadAD(count);
        } else {
            // The unified loader starts with loadData(count), where the express and media loaders
            // use loadAD(count).
            new NativeUnifiedAD(context, unitId, new GdtNativeUnifiedAdListener(this, context)).loadData(count);
        }
    }

    /**
     * Writes a debug line on every call, then returns the tag.
     */
    static String getLogTag() {
        Log.d(TAG, "getLogTag");
        return TAG;
    }

    static void onNativeExpressClicked() { Log.i(TAG, "onNativeExpressClicked"); }
    static void onNativeExpressCloseOverlay() { Log.i(TAG, "onNativeExpressCloseOverlay"); }
    static void onNativeExpressClosed() { Log.i(TAG, "onNativeExpressClosed"); }
    static void onNativeExpressExposure() { Log.i(TAG, "onNativeExpressExposure"); }
    static void onNativeExpressLeftApplication() { Log.i(TAG, "onNativeExpressLeftApplication"); }
    static void onNativeExpressOpenOverlay() { Log.i(TAG, "onNativeExpressOpenOverlay"); }
    static void onNativeExpressRenderFail() { Log.i(TAG, "onNativeExpressRenderFail"); }
    static void onNativeExpressRenderSuccess() { Log.i(TAG, "onNativeExpressRenderSuccess"); }
    static void onNativeMediaClicked() { Log.i(TAG, "onNativeMediaClicked"); }
    static void onNativeMediaError() { Log.i(TAG, "onNativeMediaError"); }
    static void onNativeMediaExposure() { Log.i(TAG, "onNativeMediaExposure"); }
    static void onNativeMediaVideoLoaded() { Log.i(TAG, "onNativeMediaVideoLoaded"); }
}
