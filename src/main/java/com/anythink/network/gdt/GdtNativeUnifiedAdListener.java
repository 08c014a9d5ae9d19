/*
 * Adapts GDT unified native results for the adapter's load listener. Each returned item becomes a
 * GDTATNativeAd, and the list is reported in one call. A null or empty list, or a no-ad callback,
 * is reported as a load failure instead.
 */
package com.anythink.network.gdt;

import sdk.core.common.api.ErrorCode;

import android.content.Context;

import com.anythink.nativead.adapter.NativeAdData;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

final class GdtNativeUnifiedAdListener implements NativeADUnifiedListener {
    final GDTATAdapter adapter;
    final Context context;

    GdtNativeUnifiedAdListener(GDTATAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    public final void onADLoaded(List<NativeUnifiedADData> list) {
        List<NativeAdData> ads = new ArrayList<>();
        // Null and empty lists both fall through to the failure call below. The return keeps a
        // successful batch from also being reported as failed.
        if (list != null && list.size() > 0) {
            for (NativeUnifiedADData nativeUnifiedADData : list) {
                ads.add(new GDTATNativeAd(this.context, nativeUnifiedADData, this.adapter.loadListener));
            }
            if (this.adapter.loadListener != null) {
                this.adapter.loadListener.onNativeAdsLoaded(this.adapter, ads);
            }
            return;
        }
        this.adapter.loadListener.onNativeAdLoadFail(this.adapter, ErrorCode.getError("4001", "", "Ad list is empty"));
    }

    public final void onNoAD(AdError adError) {
        // The int error code is turned into a string, so code 12 travels as "12" with the SDK
        // message.
        this.adapter.loadListener.onNativeAdLoadFail(this.adapter, ErrorCode.getError("4001", String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
    }
}
