// Stand-in for the AnyThink core SDK's native banner view (not available here): a plain view that reports its load.
package com.anythink.nativead.b.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class d_2 extends FrameLayout {
    private static int loads;
    private String unitId;
    private b_2 listener;

    public d_2(Context context) {
        super(context);
    }

    // Layout settings (a plain view ignores them).
    public void setBannerConfig(a_2 bannerConfig) { }

    public void setUnitId(String id) {
        unitId = id;
    }

    public void setAdListener(b_2 adListener) {
        listener = adListener;
    }

    // Load (the argument is unused): reports loaded for a unit id, an error for an empty one.
    public void a(Object extra) {
        loads++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId))
                    listener.b("ad unit id is empty");
                else
                    listener.onAdLoaded();
            }
        });
    }

    // Loads asked for so far, so a test can see a retry.
    public static int getLoads() { return loads; }
}
