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
 * Once Tapjoy connects, creates the placement with its listeners and starts loading. Every
 * callback forwards to the adapter's load or interaction listener and does nothing when that
 * listener is null.
 */
final class TapjoyInterstitialConnectListener implements TJConnectListener {
    final TapjoyATInterstitialAdapter adapter;

    class PlacementVideoCallback implements TJPlacementVideoListener {
        PlacementVideoCallback() {
        }

        public final void onVideoStart(TJPlacement tJPlacement) {
            if (TapjoyInterstitialConnectListener.this.adapter.interactionListener != null) {
                TapjoyInterstitialConnectListener.this.adapter.interactionListener.onInterstitialAdVideoStart(TapjoyInterstitialConnectListener.this.adapter);
            }
        }

        public final void onVideoError(TJPlacement tJPlacement, String str) {
            if (TapjoyInterstitialConnectListener.this.adapter.interactionListener != null) {
                TapjoyInterstitialConnectListener.this.adapter.interactionListener.onInterstitialAdVideoError(TapjoyInterstitialConnectListener.this.adapter, ErrorCode.getError(ErrorCode.videoPlayError, "", " " + str));
            }
        }

        public final void onVideoComplete(TJPlacement tJPlacement) {
            if (TapjoyInterstitialConnectListener.this.adapter.interactionListener != null) {
                TapjoyInterstitialConnectListener.this.adapter.interactionListener.onInterstitialAdVideoEnd(TapjoyInterstitialConnectListener.this.adapter);
            }
        }
    }

    class PlacementCallback implements TJPlacementListener {
        /**
         * Purchase and reward requests are ignored for interstitials.
         */
        public final void onPurchaseRequest(TJPlacement tJPlacement, TJActionRequest tJActionRequest, String str) {
        }

        public final void onRewardRequest(TJPlacement tJPlacement, TJActionRequest tJActionRequest, String str, int i) {
        }

        PlacementCallback() {
        }

        public final void onContentShow(TJPlacement tJPlacement) {
            if (TapjoyInterstitialConnectListener.this.adapter.interactionListener != null) {
                TapjoyInterstitialConnectListener.this.adapter.interactionListener.onInterstitialAdShow(TapjoyInterstitialConnectListener.this.adapter);
            }
        }

        public final void onContentDismiss(TJPlacement tJPlacement) {
            if (TapjoyInterstitialConnectListener.this.adapter.interactionListener != null) {
                TapjoyInterstitialConnectListener.this.adapter.interactionListener.onInterstitialAdClose(TapjoyInterstitialConnectListener.this.adapter);
            }
        }

        public final void onClick(TJPlacement tJPlacement) {
            if (TapjoyInterstitialConnectListener.this.adapter.interactionListener != null) {
                TapjoyInterstitialConnectListener.this.adapter.interactionListener.onInterstitialAdClicked(TapjoyInterstitialConnectListener.this.adapter);
            }
        }

        /**
         * Loaded is reported only once content is ready. onRequestSuccess only reports that the ad
         * data arrived.
         */
        public final void onContentReady(TJPlacement tJPlacement) {
            if (TapjoyInterstitialConnectListener.this.adapter.loadListener != null) {
                TapjoyInterstitialConnectListener.this.adapter.loadListener.onInterstitialAdLoaded(TapjoyInterstitialConnectListener.this.adapter);
            }
        }

        /**
         * A successful request with no content still counts as a load failure, and the message
         * names the placement.
         */
        public final void onRequestSuccess(TJPlacement tJPlacement) {
            if (tJPlacement.isContentAvailable()) {
                if (TapjoyInterstitialConnectListener.this.adapter.loadListener != null) {
                    TapjoyInterstitialConnectListener.this.adapter.loadListener.onInterstitialAdDataLoaded(TapjoyInterstitialConnectListener.this.adapter);
                }
            } else if (TapjoyInterstitialConnectListener.this.adapter.loadListener != null) {
                TapjoyInterstitialConnectListener.this.adapter.loadListener.onInterstitialAdLoadFail(TapjoyInterstitialConnectListener.this.adapter, ErrorCode.getError("4001", "", "No content available for placement " + tJPlacement.getName()));
            }
        }

        public final void onRequestFailure(TJPlacement tJPlacement, TJError tJError) {
            if (TapjoyInterstitialConnectListener.this.adapter.loadListener != null) {
                // Tapjoy's numeric code becomes the platform error code as text.
                TapjoyInterstitialConnectListener.this.adapter.loadListener.onInterstitialAdLoadFail(TapjoyInterstitialConnectListener.this.adapter, ErrorCode.getError("4001", tJError.code + "", " " + tJError.message));
            }
        }
    }

    TapjoyInterstitialConnectListener(TapjoyATInterstitialAdapter tapjoyATInterstitialAdapter) {
        this.adapter = tapjoyATInterstitialAdapter;
    }

    public final void onConnectSuccess() {
        // Stores the SDK's own connection state instead of assuming true.
        this.adapter.connected = Tapjoy.isConnected();
        // The placement and both of its listeners are set before startload, so callbacks from that
        // load have listeners in place.
        this.adapter.placement = Tapjoy.getPlacement(this.adapter.placementName, new PlacementCallback());
        this.adapter.placement.setVideoListener(new PlacementVideoCallback());
        this.adapter.startload();
    }

    public final void onConnectFailure() {
        // A failed connect clears the flag and fails the load.
        this.adapter.connected = false;
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onInterstitialAdLoadFail(this.adapter, ErrorCode.getError("4001", "", "Tapjoy connect failure"));
        }
    }
}
