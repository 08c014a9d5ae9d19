// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/** A plain view that reports its load. */
public class MTGBannerView extends FrameLayout {
    private BannerSize size;
    private String unitId;
    private BannerAdListener listener;
    private boolean released;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String unitId) {
        this.size = size;
        this.unitId = unitId;
    }

    public BannerSize getBannerSize() {
        return size;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    /**
     * The interval is ignored in this stub, so the banner never refreshes by itself, unlike the
     * Mintegral SDK, which reloads it on that timer.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean ok = !TextUtils.isEmpty(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released || listener == null) return;
            if (ok) listener.onLoadSuccessed();
            else listener.onLoadFailed("empty unit id");
        });
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
