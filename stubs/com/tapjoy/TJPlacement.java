// Stand-in for the Tapjoy SDK (not available here): plain behaviour, only the members this project calls.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

/**
 * A request for a non-empty placement name reports success, then content ready; for an empty
 * one, a failure (code 1). A show of ready content reports shown, video start, video complete,
 * then dismissed, as separate posted steps, and uses the content up.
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
        if (name == null || name.isEmpty()) {
            main.post(() -> listener.onRequestFailure(this, new TJError(1, "empty placement name")));
            return;
        }
        main.post(() -> {
            ready = true;
            listener.onRequestSuccess(this);
        });
        main.post(() -> listener.onContentReady(this));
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
}
