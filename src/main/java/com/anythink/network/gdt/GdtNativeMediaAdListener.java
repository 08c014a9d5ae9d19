/*
 * Receives GDT media native ad events. A load wraps each returned item in a GDTATNativeAd and
 * hands the batch to the adapter's load listener, starting a video preload for items whose pattern
 * type is 2. Per-item errors and no-ad results become load failures on that same listener. The
 * remaining lifecycle events only call static GDTATAdapter hooks, and loaded items are not stored
 * anywhere by this class.
 */
package com.anythink.network.gdt;

import sdk.core.common.api.ErrorCode;

import android.content.Context;

import com.anythink.nativead.adapter.NativeAdData;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

final class GdtNativeMediaAdListener implements NativeMediaAD.NativeMediaADListener {
    final GDTATAdapter adapter;
    final Context context;

    GdtNativeMediaAdListener(GDTATAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    public final void onADClicked(NativeMediaADData nativeMediaADData) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeMediaClicked();
    }

    /**
     * The failing item itself is not used; only its AdError code and message are passed on as a
     * load failure.
     */
    public final void onADError(NativeMediaADData nativeMediaADData, AdError adError) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeMediaError();
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onNativeAdLoadFail(this.adapter, ErrorCode.getError("4001", String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
        }
    }

    public final void onADExposure(NativeMediaADData nativeMediaADData) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeMediaExposure();
    }

    public final void onADLoaded(List<NativeMediaADData> list) {
        // Nothing is reported for an empty list.
        if (list.size() > 0) {
            List<NativeAdData> ads = new ArrayList<>();
            for (NativeMediaADData nativeMediaADData : list) {
                ads.add(new GDTATNativeAd(this.context, nativeMediaADData, this.adapter.loadListener));
                // The preload starts inside the loop for each matching item, so it is already
                // under way when the listener receives the batch.
                if (nativeMediaADData.getAdPatternType() == 2) {
                    nativeMediaADData.preLoadVideo();
                }
            }
            if (this.adapter.loadListener != null) {
                this.adapter.loadListener.onNativeAdsLoaded(this.adapter, ads);
            }
        }
    }

    /**
     * Status changes are ignored.
     */
    public final void onADStatusChanged(NativeMediaADData nativeMediaADData) {
    }

    public final void onADVideoLoaded(NativeMediaADData nativeMediaADData) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeMediaVideoLoaded();
    }

    public final void onNoAD(AdError adError) {
        if (this.adapter.loadListener != null) {
            // The AdError is not read here; the failure carries an empty code and a fixed message.
            this.adapter.loadListener.onNativeAdLoadFail(this.adapter, ErrorCode.getError("4001", "", " no ad return "));
        }
    }
}
