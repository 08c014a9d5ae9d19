/*
 * Bridges Tapjoy connection and placement events to a rewarded video adapter. On connect it stores
 * the connected state, sets Tapjoy's user ID from adapter.userId, creates the placement for
 * adapter.placementName with a content callback, attaches a video callback, and only then calls
 * adapter.startload(). Load outcomes reach adapter.loadListener, and playback, click and close
 * events reach adapter.interactionListener, each guarded by a null check.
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

final class TapjoyRewardedVideoConnectListener implements TJConnectListener {
    final TapjoyATRewardedVideoAdapter adapter;

    /**
     * Maps Tapjoy video callbacks onto rewarded video playback events; a completed video also
     * grants the reward.
     */
    class PlacementVideoCallback implements TJPlacementVideoListener {
        public final void onVideoStart(TJPlacement placement) {
            if (adapter.interactionListener != null) {
                adapter.interactionListener.onRewardedVideoAdPlayStart(adapter);
            }
        }

        public final void onVideoError(TJPlacement placement, String message) {
            if (adapter.interactionListener != null) {
                // The message gets a leading space, so "x" becomes " x".
                adapter.interactionListener.onRewardedVideoAdPlayFailed(adapter, ErrorCode.getError(ErrorCode.videoPlayError, "", " " + message));
            }
        }

        /**
         * Play end is reported before the reward, each with its own null check. A completed video
         * is the only path in this class that calls onReward.
         */
        public final void onVideoComplete(TJPlacement placement) {
            if (adapter.interactionListener != null) {
                adapter.interactionListener.onRewardedVideoAdPlayEnd(adapter);
            }
            if (adapter.interactionListener != null) {
                adapter.interactionListener.onReward(adapter);
            }
        }
    }

    class PlacementCallback implements TJPlacementListener {
        /**
         * Show, purchase and reward requests are ignored here. Playback start is reported through
         * PlacementVideoCallback.onVideoStart instead, and the reward through onVideoComplete.
         */
        public final void onContentShow(TJPlacement placement) {
        }

        public final void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        }

        public final void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        }

        public final void onContentDismiss(TJPlacement placement) {
            if (adapter.interactionListener != null) {
                adapter.interactionListener.onRewardedVideoAdClosed(adapter);
            }
        }

        public final void onClick(TJPlacement placement) {
            if (adapter.interactionListener != null) {
                adapter.interactionListener.onRewardedVideoAdPlayClicked(adapter);
            }
        }

        /**
         * Content ready is where the rewarded video is reported as loaded, distinct from the
         * data-loaded report in onRequestSuccess.
         */
        public final void onContentReady(TJPlacement placement) {
            if (adapter.loadListener != null) {
                adapter.loadListener.onRewardedVideoAdLoaded(adapter);
            }
        }

        /**
         * Content availability decides the outcome. A request that succeeds with no content is
         * reported as failed, naming the placement, e.g. "No content available for placement
         * menu".
         */
        public final void onRequestSuccess(TJPlacement placement) {
            if (placement.isContentAvailable()) {
                if (adapter.loadListener != null) {
                    adapter.loadListener.onRewardedVideoAdDataLoaded(adapter);
                }
            } else if (adapter.loadListener != null) {
                adapter.loadListener.onRewardedVideoAdFailed(adapter, ErrorCode.getError("4001", "", "No content available for placement " + placement.getName()));
            }
        }

        public final void onRequestFailure(TJPlacement placement, TJError error) {
            if (adapter.loadListener != null) {
                // The numeric error.code becomes a string by concatenation, e.g. 3 becomes "3",
                // and the message gets a leading space.
                adapter.loadListener.onRewardedVideoAdFailed(adapter, ErrorCode.getError("4001", error.code + "", " " + error.message));
            }
        }
    }

    TapjoyRewardedVideoConnectListener(TapjoyATRewardedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onConnectSuccess() {
        this.adapter.connected = Tapjoy.isConnected();
        // The user ID is set before the placement is fetched and before loading starts.
        Tapjoy.setUserID(this.adapter.userId);
        this.adapter.placement = Tapjoy.getPlacement(this.adapter.placementName, new PlacementCallback());
        this.adapter.placement.setVideoListener(new PlacementVideoCallback());
        // This runs only after the placement and both of its callbacks are in place.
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
