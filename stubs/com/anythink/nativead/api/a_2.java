// Stand-in for the AnyThink core SDK's native ad loader (not available here): plain behaviour, only the members this project calls.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class a_2 {
    private static int loads;
    private final String unitId;
    private final c_2 listener;
    private f_2 ad;

    public a_2(Context context, String unitId, c_2 listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    // Load: reports loaded for a unit id, a load failure for an empty one.
    public void c() {
        loads++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.a(new a.b.b.b.g(1, "ad unit id is empty"));
                }
                else {
                    ad = new f_2(new com.anythink.nativead.c.b.a_2(unitId));
                    listener.a();
                }
            }
        });
    }

    // The loaded ad, handed out once; null when none is waiting.
    public f_2 a() {
        f_2 loaded = ad;
        ad = null;
        return loaded;
    }

    // Loads asked for so far, so a test can see a retry.
    public static int getLoads() { return loads; }
}
