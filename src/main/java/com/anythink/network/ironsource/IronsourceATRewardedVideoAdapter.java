package com.anythink.network.ironsource;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.api.CustomRewardedVideoListener;
import sdk.mediation.wrapper.AdSdkBridge;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * IronSource rewarded video. The params give the app key ("app_key") and the instance key
 * ("instance_id"); the load runs once the SDK has started, and an Activity context is bound.
 */
public class IronsourceATRewardedVideoAdapter extends BaseAdAdapter {
    String key;
    CustomRewardedVideoListener loadListener;

    public void loadRewardedVideo(Context context, CustomRewardedVideoListener listener, Map<String, Object> params, Map<String, Object> extras) {
        this.loadListener = listener;
        this.key = (String) params.get("instance_id");
        Activity activity = context instanceof Activity ? (Activity) context : null;
        IronsourceATInitManager.getInstance().init(context, (String) params.get("app_key"), new IronsourceRewardedVideoInitCallback(this, activity));
    }

    @Override
    public boolean isAdReady() {
        return AdSdkBridge.isRewardedVideoAvailable(this.key);
    }
}
