/*
 * Abstract base for native ad adapters. Subclasses implement loadNativeAd and report the outcome
 * to the given listener, while readiness always reports false at this level.
 */
package com.anythink.nativead.adapter;

import sdk.core.common.adapter.BaseAdAdapter;

import android.content.Context;

import java.util.Map;

public abstract class NativeAdAdapter extends BaseAdAdapter{
    public abstract void loadNativeAd(Context context, NativeAdLoadListener listener, Map<String, Object> params, Map<String, Object> extras);

    @Override
    public boolean isAdReady() {
        return false;
    }
}
