// Stand-in for the Tapjoy SDK (not available here): plain behaviour, only the members this project calls.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

/**
 * A request reports success, then (for a non-empty placement name) content ready; an empty name
 * has no content; without a Tapjoy connection it reports a failure (code 1). A show of ready
 * content reports shown, video start, video complete, then dismissed, as separate posted steps,
 * and uses the content up; performClick() (a user's tap) reports the click.
 */
public class TJPlacement {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean ready;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        if (!Tapjoy.isConnected()) {
            main.post(() -> listener.onRequestFailure(this, new TJError(1, "not connected")));
            return;
        }
        main.post(() -> {
            ready = name != null && !name.isEmpty();
            listener.onRequestSuccess(this);
        });
        main.post(() -> {
            if (ready) listener.onContentReady(this);
        });
    }

    public boolean isContentAvailable() {
        return ready;
    }

    public boolean isContentReady() {
        return ready;
    }

    public void showContent() {
        if (!ready) return;
        ready = false;
        main.post(() -> listener.onContentShow(this));
        main.post(() -> {
            if (videoListener != null) videoListener.onVideoStart(this);
        });
        main.post(() -> {
            if (videoListener != null) videoListener.onVideoComplete(this);
        });
        main.post(() -> listener.onContentDismiss(this));
    }

    public void performClick() {
        listener.onClick(this);
    }
}
