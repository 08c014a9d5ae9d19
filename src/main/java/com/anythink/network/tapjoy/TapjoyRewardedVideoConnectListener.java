package com.anythink.network.tapjoy;

import sdk.core.common.api.ErrorCode;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

/**
 * Same connect flow as the interstitial listener, mapped onto rewarded-video callbacks. It also
 * sets the Tapjoy user id before the placement is created.
 */
final class TapjoyRewardedVideoConnectListener implements TJConnectListener {
    final TapjoyATRewardedVideoAdapter adapter;

    class PlacementVideoCallback implements TJPlacementVideoListener {
        PlacementVideoCallback() {
        }

        public final void onVideoStart(TJPlacement tJPlacement) {
            if (TapjoyRewardedVideoConnectListener.this.adapter.interactionListener != null) {
                TapjoyRewardedVideoConnectListener.this.adapter.interactionListener.onRewardedVideoAdPlayStart(TapjoyRewardedVideoConnectListener.this.adapter);
            }
        }

        public final void onVideoError(TJPlacement tJPlacement, String str) {
            if (TapjoyRewardedVideoConnectListener.this.adapter.interactionListener != null) {
                TapjoyRewardedVideoConnectListener.this.adapter.interactionListener.onRewardedVideoAdPlayFailed(TapjoyRewardedVideoConnectListener.this.adapter, ErrorCode.getError(ErrorCode.videoPlayError, "", " " + str));
            }
        }

        /**
         * Completion reports play end and then grants the reward right away, with no separate
         * reward check.
         */
        public final void onVideoComplete(TJPlacement tJPlacement) {
            if (TapjoyRewardedVideoConnectListener.this.adapter.interactionListener != null) {
                TapjoyRewardedVideoConnectListener.this.adapter.interactionListener.onRewardedVideoAdPlayEnd(TapjoyRewardedVideoConnectListener.this.adapter);
            }
            if (TapjoyRewardedVideoConnectListener.this.adapter.interactionListener != null) {
                TapjoyRewardedVideoConnectListener.this.adapter.interactionListener.onReward(TapjoyRewardedVideoConnectListener.this.adapter);
            }
        }
    }

    class PlacementCallback implements TJPlacementListener {
        /**
         * Show, purchase and reward requests are ignored. Play start comes from the video listener
         * instead.
         */
        public final void onContentShow(TJPlacement tJPlacement) {
        }

        public final void onPurchaseRequest(TJPlacement tJPlacement, TJActionRequest tJActionRequest, String str) {
        }

        public final void onRewardRequest(TJPlacement tJPlacement, TJActionRequest tJActionRequest, String str, int i) {
        }

        PlacementCallback() {
        }

        public final void onContentDismiss(TJPlacement tJPlacement) {
            if (TapjoyRewardedVideoConnectListener.this.adapter.interactionListener != null) {
                TapjoyRewardedVideoConnectListener.this.adapter.interactionListener.onRewardedVideoAdClosed(TapjoyRewardedVideoConnectListener.this.adapter);
            }
        }

        public final void onClick(TJPlacement tJPlacement) {
            if (TapjoyRewardedVideoConnectListener.this.adapter.interactionListener != null) {
                TapjoyRewardedVideoConnectListener.this.adapter.interactionListener.onRewardedVideoAdPlayClicked(TapjoyRewardedVideoConnectListener.this.adapter);
            }
        }

        public final void onContentReady(TJPlacement tJPlacement) {
            if (TapjoyRewardedVideoConnectListener.this.adapter.loadListener != null) {
                TapjoyRewardedVideoConnectListener.this.adapter.loadListener.onRewardedVideoAdLoaded(TapjoyRewardedVideoConnectListener.this.adapter);
            }
        }

        /**
         * A successful request with no content is reported as a failure, and the message names the
         * placement.
         */
        public final void onRequestSuccess(TJPlacement tJPlacement) {
            if (tJPlacement.isContentAvailable()) {
                if (TapjoyRewardedVideoConnectListener.this.adapter.loadListener != null) {
                    TapjoyRewardedVideoConnectListener.this.adapter.loadListener.onRewardedVideoAdDataLoaded(TapjoyRewardedVideoConnectListener.this.adapter);
                }
            } else if (TapjoyRewardedVideoConnectListener.this.adapter.loadListener != null) {
                TapjoyRewardedVideoConnectListener.this.adapter.loadListener.onRewardedVideoAdFailed(TapjoyRewardedVideoConnectListener.this.adapter, ErrorCode.getError("4001", "", "No content available for placement " + tJPlacement.getName()));
            }
        }

        public final void onRequestFailure(TJPlacement tJPlacement, TJError tJError) {
            if (TapjoyRewardedVideoConnectListener.this.adapter.loadListener != null) {
                // Tapjoy's numeric code becomes the platform error code as text.
                TapjoyRewardedVideoConnectListener.this.adapter.loadListener.onRewardedVideoAdFailed(TapjoyRewardedVideoConnectListener.this.adapter, ErrorCode.getError("4001", tJError.code + "", " " + tJError.message));
            }
        }
    }

    TapjoyRewardedVideoConnectListener(TapjoyATRewardedVideoAdapter tapjoyATRewardedVideoAdapter) {
        this.adapter = tapjoyATRewardedVideoAdapter;
    }

    public final void onConnectSuccess() {
        this.adapter.connected = Tapjoy.isConnected();
        // The user id is set before the placement is requested, so it applies to that request.
        Tapjoy.setUserID(this.adapter.userId);
        this.adapter.placement = Tapjoy.getPlacement(this.adapter.placementName, new PlacementCallback());
        this.adapter.placement.setVideoListener(new PlacementVideoCallback());
        // The placement and both of its listeners are set before startload, so the load's
        // callbacks have listeners in place.
        this.adapter.startload();
    }

    /**
     * A failed connect clears the flag and fails the load.
     */
    public final void onConnectFailure() {
        this.adapter.connected = false;
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onRewardedVideoAdFailed(this.adapter, ErrorCode.getError("4001", "", "Tapjoy connect failure"));
        }
    }
}
