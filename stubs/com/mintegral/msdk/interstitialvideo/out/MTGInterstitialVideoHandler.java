// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MTGInterstitialVideoHandler {
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    private void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty unit id loads here with no network request, unlike the Mintegral SDK, which
     * fetches a video and can fail to find one.
     */
    public void load() {
        final InterstitialVideoListener l = listener;
        if (l == null) return;
        if (TextUtils.isEmpty(unitId)) {
            post(() -> l.onVideoLoadFail("empty unit id"));
            return;
        }
        post(() -> l.onLoadSuccess(unitId));
        post(() -> {
            ready = true;
            l.onVideoLoadSuccess(unitId);
        });
    }

    public void show() {
        final InterstitialVideoListener l = listener;
        if (l == null) return;
        if (!ready) {
            post(() -> l.onShowFail("no video loaded"));
            return;
        }
        ready = false;
        post(l::onAdShow);
        post(() -> l.onVideoComplete(unitId));
        post(() -> l.onAdClose(true));
    }
}
