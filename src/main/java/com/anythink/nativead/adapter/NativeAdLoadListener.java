/*
 * Callback a native ad adapter uses to hand back either the list of loaded ads or a failure
 * result.
 */
package com.anythink.nativead.adapter;

import sdk.core.common.error.LoadResult;

import java.util.List;

public interface NativeAdLoadListener {
    void onNativeAdsLoaded(NativeAdAdapter adapter, List<NativeAdData> ads);
    void onNativeAdLoadFail(NativeAdAdapter adapter, LoadResult result);
}
