/*
 * Loads and shows a Tapjoy interstitial. loadInterstitial stores the listener and placement name,
 * then reaches TapjoyInterstitialConnectListener.onConnectSuccess either directly or through
 * Tapjoy.connect. startload asks the placement for content, isAdReady polls it, and show plays it.
 * placement is not assigned in this class; startload needs it set first.
 */
package com.anythink.network.tapjoy;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.api.CustomInterstitialEventListener;
import sdk.core.common.api.CustomInterstitialListener;

import android.app.Activity;
import android.content.Context;

import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.util.Map;

/**
 * Tapjoy interstitial. The params give the SDK key ("sdk_key") and the placement name
 * ("placement_name"); the placement is created and requested once Tapjoy is connected.
 */
public class TapjoyATInterstitialAdapter extends BaseAdAdapter {
    boolean connected;
    TJPlacement placement;
    String placementName;
    CustomInterstitialListener loadListener;
    CustomInterstitialEventListener interactionListener;

    public void loadInterstitial(Context context, CustomInterstitialListener listener, Map<String, Object> params, Map<String, Object> extras) {
        this.loadListener = listener;
        this.placementName = (String) params.get("placement_name");
        TapjoyInterstitialConnectListener connectListener = new TapjoyInterstitialConnectListener(this);
        // When Tapjoy is already connected, the success handler runs synchronously on this thread,
        // no connect is made, and "sdk_key" is not read.
        if (Tapjoy.isConnected()) {
            connectListener.onConnectSuccess();
        } else {
            // connect receives the application context rather than the caller's context.
            Tapjoy.connect(context.getApplicationContext(), (String) params.get("sdk_key"), connectListener);
        }
    }

    /**
     * Precondition: placement is non-null, or this throws NullPointerException. It only asks for
     * content; readiness is checked through isAdReady.
     */
    void startload() {
        this.placement.requestContent();
    }

    @Override
    public boolean isAdReady() {
        // False before a placement exists and until its content is ready.
        return this.placement != null && this.placement.isContentReady();
    }

    public void show(Activity activity, CustomInterstitialEventListener listener) {
        this.interactionListener = listener;
        // When the content is not ready, only the listener is stored.
        if (isAdReady()) {
            this.placement.showContent();
        }
    }
}
