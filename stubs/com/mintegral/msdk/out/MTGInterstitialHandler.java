// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

/** Its unit id is the "unit_id" entry of the configuration map. */
public class MTGInterstitialHandler {
    private final String unitId;
    private InterstitialListener listener;
    private boolean ready;

    public MTGInterstitialHandler(Context context, Map<String, Object> configuration) {
        Object unit = configuration.get("unit_id");
        unitId = unit == null ? null : unit.toString();
    }

    private void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        final InterstitialListener l = listener;
        if (l == null) return;
        if (TextUtils.isEmpty(unitId)) {
            post(() -> l.onInterstitialLoadFail("empty unit id"));
            return;
        }
        post(() -> {
            ready = true;
            l.onInterstitialLoadSuccess();
        });
    }

    /**
     * Nothing is displayed in this stub; it only reports shown, then closed, while the Mintegral
     * SDK presents a full-screen ad that the user closes.
     */
    public void show() {
        final InterstitialListener l = listener;
        if (l == null) return;
        if (!ready) {
            post(() -> l.onInterstitialShowFail("no ad loaded"));
            return;
        }
        ready = false;
        post(l::onInterstitialShowSuccess);
        post(l::onInterstitialClosed);
    }
}
