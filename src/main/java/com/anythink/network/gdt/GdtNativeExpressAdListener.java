/*
 * Receives GDT express native ad events and forwards them to the adapter. A successful load wraps
 * each returned view in a GDTATNativeAd, records it in adapter.nativeAdMap keyed by that view, and
 * reports the batch to adapter.loadListener. Later click events look the view up in that map to
 * notify the matching wrapper, so onADLoaded must have run for a click to reach an ad object.
 * Other lifecycle callbacks only call static GDTATAdapter hooks. No-ad and render-fail events
 * report a load failure through the same listener.
 */
package com.anythink.network.gdt;

import sdk.core.common.api.ErrorCode;

import android.content.Context;

import com.anythink.nativead.adapter.NativeAdData;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

final class GdtNativeExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * This adapter is shared with the load path: these callbacks read its loadListener and both
     * read and write its nativeAdMap.
     */
    final GDTATAdapter adapter;
    final Context context;

    GdtNativeExpressAdListener(GDTATAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    public final void onADClicked(NativeExpressADView nativeExpressADView) {
        // A view that onADLoaded never registered yields null here, so the click then reaches only
        // the static hook.
        GDTATNativeAd nativeAd = this.adapter.nativeAdMap.get(nativeExpressADView);
        if (nativeAd != null) {
            nativeAd.notifyAdClicked();
        }
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeExpressClicked();
    }

    public final void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeExpressCloseOverlay();
    }

    public final void onADClosed(NativeExpressADView nativeExpressADView) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeExpressClosed();
    }

    public final void onADExposure(NativeExpressADView nativeExpressADView) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeExpressExposure();
    }

    public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeExpressLeftApplication();
    }

    public final void onADLoaded(List<NativeExpressADView> list) {
        // An empty list reports nothing at all, neither success nor failure.
        if (list.size() > 0) {
            List<NativeAdData> ads = new ArrayList<>();
            for (NativeExpressADView nativeExpressADView : list) {
                GDTATNativeAd nativeAd = new GDTATNativeAd(this.context, nativeExpressADView, this.adapter.loadListener);
                ads.add(nativeAd);
                // Keying by the SDK view is what lets onADClicked find this wrapper again from the
                // view it is handed.
                this.adapter.nativeAdMap.put(nativeExpressADView, nativeAd);
            }
            if (this.adapter.loadListener != null) {
                this.adapter.loadListener.onNativeAdsLoaded(this.adapter, ads);
            }
        }
    }

    public final void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeExpressOpenOverlay();
    }

    public final void onNoAD(AdError adError) {
        if (this.adapter.loadListener != null) {
            // The int error code is turned into a string, so code 12 travels as "12" alongside the
            // SDK's own message.
            this.adapter.loadListener.onNativeAdLoadFail(this.adapter, ErrorCode.getError("4001", String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
        }
    }

    public final void onRenderFail(NativeExpressADView nativeExpressADView) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeExpressRenderFail();
        // The callback carries no AdError, so the failure gets an empty code and a fixed message;
        // it goes out after the static render-fail hook.
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onNativeAdLoadFail(this.adapter, ErrorCode.getError("4001", "", "onRenderFail"));
        }
    }

    public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        GDTATAdapter.getLogTag();
        GDTATAdapter.onNativeExpressRenderSuccess();
    }
}
