// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MTGRewardVideoHandler {
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    private void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final RewardVideoListener l = listener;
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

    /** Shows the video and rewards the given reward id, amount 1, once fully watched. */
    public void show(final String rewardId) {
        final RewardVideoListener l = listener;
        if (l == null) return;
        if (!ready) {
            post(() -> l.onShowFail("no video loaded"));
            return;
        }
        ready = false;
        post(l::onAdShow);
        post(() -> l.onVideoComplete(unitId));
        post(() -> l.onAdClose(true, rewardId, 1));
    }
}
