/*
 * Runs after the ironSource init manager finishes for a rewarded video. A ready ad is registered
 * under "rv_" plus adapter.key and reported as loaded; otherwise a load is started through the
 * manager. In both cases the given activity, when not null, is then bound through AdSdkBridge.
 */
package com.anythink.network.ironsource;

import sdk.mediation.wrapper.AdSdkBridge;

import android.app.Activity;

final class IronsourceRewardedVideoInitCallback implements IronsourceATInitManager.InitCallback {
    final IronsourceATRewardedVideoAdapter adapter;
    final Activity activity;

    IronsourceRewardedVideoInitCallback(IronsourceATRewardedVideoAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    public final void onFinish() {
        if (AdSdkBridge.isRewardedVideoAvailable(this.adapter.key)) {
            // For example, key "3" is stored as "rv_3", separate from "inter_3" used by
            // interstitials.
            IronsourceATInitManager.getInstance().putAdapter("rv_" + this.adapter.key, this.adapter);
            this.adapter.loadListener.onRewardedVideoAdLoaded(this.adapter);
        } else {
            IronsourceATInitManager.getInstance().loadRewardedVideo(this.adapter.key, this.adapter);
        }
        // Binding comes after the load decision, and any Throwable it raises is only printed. A
        // bind failure therefore neither blocks nor undoes the load handling above.
        try {
            if (this.activity != null) {
                AdSdkBridge.bindActivity(this.activity);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
