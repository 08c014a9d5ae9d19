package com.anythink.network.ironsource;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.api.CustomInterstitialListener;
import sdk.mediation.wrapper.AdSdkBridge;

import android.content.Context;

import java.util.Map;

/**
 * IronSource interstitial. The params give the app key ("app_key") and the instance key
 * ("instance_id"); the load runs once the SDK has started.
 */
public class IronsourceATInterstitialAdapter extends BaseAdAdapter {
    String key;
    CustomInterstitialListener loadListener;

    public void loadInterstitial(Context context, CustomInterstitialListener listener, Map<String, Object> params, Map<String, Object> extras) {
        this.loadListener = listener;
        this.key = (String) params.get("instance_id");
        IronsourceATInitManager.getInstance().init(context, (String) params.get("app_key"), new IronsourceInterstitialInitCallback(this));
    }

    @Override
    public boolean isAdReady() {
        return AdSdkBridge.isInterstitialReady(this.key);
    }
}
