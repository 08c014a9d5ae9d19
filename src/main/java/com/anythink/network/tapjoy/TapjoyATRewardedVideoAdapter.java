/*
 * Loads and shows a Tapjoy rewarded video the same way as the interstitial adapter.
 * loadRewardedVideo stores the listener, placement name and user id, then reaches
 * TapjoyRewardedVideoConnectListener.onConnectSuccess directly when connected or through
 * Tapjoy.connect otherwise. startload requests content from placement, which must already be set;
 * isAdReady polls that placement and show plays it. This class never assigns placement itself.
 */
package com.anythink.network.tapjoy;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.api.CustomRewardedVideoEventListener;
import sdk.core.common.api.CustomRewardedVideoListener;

import android.app.Activity;
import android.content.Context;

import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.util.Map;

/**
 * Tapjoy rewarded video. The params give the SDK key ("sdk_key"), the placement name
 * ("placement_name") and the user id ("user_id"); the placement is created and requested once
 * Tapjoy is connected.
 */
public class TapjoyATRewardedVideoAdapter extends BaseAdAdapter {
    boolean connected;
    TJPlacement placement;
    String placementName;
    String userId;
    CustomRewardedVideoListener loadListener;
    CustomRewardedVideoEventListener interactionListener;

    public void loadRewardedVideo(Context context, CustomRewardedVideoListener listener, Map<String, Object> params, Map<String, Object> extras) {
        this.loadListener = listener;
        this.placementName = (String) params.get("placement_name");
        this.userId = (String) params.get("user_id");
        TapjoyRewardedVideoConnectListener connectListener = new TapjoyRewardedVideoConnectListener(this);
        // When Tapjoy is already connected, the success handler runs synchronously in this call,
        // and "sdk_key" goes unused.
        if (Tapjoy.isConnected()) {
            connectListener.onConnectSuccess();
        } else {
            // connect receives the application context, not the context that was passed in.
            Tapjoy.connect(context.getApplicationContext(), (String) params.get("sdk_key"), connectListener);
        }
    }

    /**
     * Needs placement set beforehand, or this throws NullPointerException.
     */
    void startload() {
        this.placement.requestContent();
    }

    @Override
    public boolean isAdReady() {
        // False until a placement exists and reports its content ready.
        return this.placement != null && this.placement.isContentReady();
    }

    public void show(Activity activity, CustomRewardedVideoEventListener listener) {
        this.interactionListener = listener;
        // A show before the content is ready does nothing but store the listener.
        if (isAdReady()) {
            this.placement.showContent();
        }
    }
}
