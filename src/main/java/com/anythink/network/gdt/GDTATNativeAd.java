package com.anythink.network.gdt;

import android.content.Context;

import com.anythink.nativead.adapter.NativeAdData;
import com.anythink.nativead.adapter.NativeAdLoadListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * Wraps one GDT native ad: an express view (rendered when wrapped), or media or unified ad data.
 */
public class GDTATNativeAd extends NativeAdData {
    private final Object ad;

    GDTATNativeAd(Context context, NativeExpressADView view, NativeAdLoadListener listener) {
        this.ad = view;
        view.render();
    }

    GDTATNativeAd(Context context, NativeMediaADData data, NativeAdLoadListener listener) {
        this.ad = data;
    }

    GDTATNativeAd(Context context, NativeUnifiedADData data, NativeAdLoadListener listener) {
        this.ad = data;
    }

    /** The SDK's ad object: the express view, or the media or unified ad data. */
    public Object getAdObject() {
        return this.ad;
    }
}
