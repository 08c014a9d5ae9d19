/*
 * Connects a Tapjoy interstitial load to the adapter's listeners. Once Tapjoy connects, it records
 * the connected state, fetches the placement named by adapter.placementName with a content
 * callback, attaches a video callback, and only then calls adapter.startload(). Request and
 * readiness events from the placement go to adapter.loadListener, while show, close, click and
 * video events go to adapter.interactionListener. Each event is forwarded only when the listener
 * it goes to is non-null.
 */
package com.anythink.network.tapjoy;

import sdk.core.common.api.ErrorCode;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

final class TapjoyInterstitialConnectListener implements TJConnectListener {
    final TapjoyATInterstitialAdapter adapter;

    /**
     * This is an inner class so it can reach the outer adapter field. It maps Tapjoy video start,
     * error and completion onto the interstitial video callbacks.
     */
    class PlacementVideoCallback implements TJPlacementVideoListener {
        public final void onVideoStart(TJPlacement placement) {
            if (adapter.interactionListener != null) {
                adapter.interactionListener.onInterstitialAdVideoStart(adapter);
            }
        }

        public final void onVideoError(TJPlacement placement, String message) {
            if (adapter.interactionListener != null) {
                // The message is prefixed with a space, so "timeout" becomes " timeout".
                adapter.interactionListener.onInterstitialAdVideoError(adapter, ErrorCode.getError(ErrorCode.videoPlayError, "", " " + message));
            }
        }

        public final void onVideoComplete(TJPlacement placement) {
            if (adapter.interactionListener != null) {
                adapter.interactionListener.onInterstitialAdVideoEnd(adapter);
            }
        }
    }

    class PlacementCallback implements TJPlacementListener {
        /**
         * Purchase and reward requests have no interstitial counterpart and are ignored.
         */
        public final void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        }

        public final void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        }

        public final void onContentShow(TJPlacement placement) {
            if (adapter.interactionListener != null) {
                adapter.interactionListener.onInterstitialAdShow(adapter);
            }
        }

        public final void onContentDismiss(TJPlacement placement) {
            if (adapter.interactionListener != null) {
                adapter.interactionListener.onInterstitialAdClose(adapter);
            }
        }

        public final void onClick(TJPlacement placement) {
            if (adapter.interactionListener != null) {
                adapter.interactionListener.onInterstitialAdClicked(adapter);
            }
        }

        /**
         * Content ready is where the interstitial is reported as loaded; onRequestSuccess reports
         * only that data was loaded.
         */
        public final void onContentReady(TJPlacement placement) {
            if (adapter.loadListener != null) {
                adapter.loadListener.onInterstitialAdLoaded(adapter);
            }
        }

        public final void onRequestSuccess(TJPlacement placement) {
            // A successful request with no content still fails the load. For example, placement
            // "menu" yields "No content available for placement menu".
            if (placement.isContentAvailable()) {
                if (adapter.loadListener != null) {
                    adapter.loadListener.onInterstitialAdDataLoaded(adapter);
                }
            } else if (adapter.loadListener != null) {
                adapter.loadListener.onInterstitialAdLoadFail(adapter, ErrorCode.getError("4001", "", "No content available for placement " + placement.getName()));
            }
        }

        public final void onRequestFailure(TJPlacement placement, TJError error) {
            if (adapter.loadListener != null) {
                // error.code is turned into a string by concatenation, and the message gets a
                // leading space.
                adapter.loadListener.onInterstitialAdLoadFail(adapter, ErrorCode.getError("4001", error.code + "", " " + error.message));
            }
        }
    }

    TapjoyInterstitialConnectListener(TapjoyATInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onConnectSuccess() {
        // This stores Tapjoy's actual connected state rather than assuming true.
        this.adapter.connected = Tapjoy.isConnected();
        this.adapter.placement = Tapjoy.getPlacement(this.adapter.placementName, new PlacementCallback());
        this.adapter.placement.setVideoListener(new PlacementVideoCallback());
        // This is called last, after the placement exists and its video listener is set.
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
