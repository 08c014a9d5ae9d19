/*
 * Runs after the ironSource init manager finishes. If an interstitial is already ready for
 * adapter.key, the adapter is registered under "inter_" plus that key and the load is reported at
 * once. Otherwise a new interstitial load is started through the manager.
 */
package com.anythink.network.ironsource;

import sdk.mediation.wrapper.AdSdkBridge;

final class IronsourceInterstitialInitCallback implements IronsourceATInitManager.InitCallback {
    final IronsourceATInterstitialAdapter adapter;

    IronsourceInterstitialInitCallback(IronsourceATInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onFinish() {
        if (AdSdkBridge.isInterstitialReady(this.adapter.key)) {
            // For example, key "3" registers as "inter_3"; the prefix keeps interstitial entries
            // apart from the "rv_" rewarded video entries.
            IronsourceATInitManager.getInstance().putAdapter("inter_" + this.adapter.key, this.adapter);
            this.adapter.loadListener.onInterstitialAdLoaded(this.adapter);
            return;
        }
        IronsourceATInitManager.getInstance().loadInterstitial(this.adapter.key, this.adapter);
    }
}
