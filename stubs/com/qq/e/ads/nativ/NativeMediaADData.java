// Stand-in for the GDT (Tencent) ads SDK (not available here): plain behaviour, only the members this project calls.
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;

/** Carries its unit id as title; preLoadVideo() reports onADVideoLoaded. */
public class NativeMediaADData {
    private final String title;
    private final int adPatternType;
    private final NativeMediaAD.NativeMediaADListener listener;

    NativeMediaADData(String title, int adPatternType, NativeMediaAD.NativeMediaADListener listener) {
        this.title = title;
        this.adPatternType = adPatternType;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public void preLoadVideo() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onADVideoLoaded(this));
    }
}
