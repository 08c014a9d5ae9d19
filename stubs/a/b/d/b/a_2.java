// Stand-in for the AnyThink core SDK's interstitial ad (not available here): plain behaviour, only the members this project calls.
package a.b.d.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class a_2 {
    private static int loads;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private b_2 listener;
    private boolean loaded;

    public a_2(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void a(b_2 adListener) {
        listener = adListener;
    }

    // Load: reports loaded for a unit id, a load failure for an empty one.
    public void a() {
        loads++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(unitId);
                if (loaded)
                    listener.c();
                else
                    listener.b(new a.b.b.b.g(1, "ad unit id is empty"));
            }
        });
    }

    // Show: reports shown, then closed; a show failure when nothing is loaded.
    public void b() {
        final a.b.b.b.a_2 info = new a.b.b.b.a_2(unitId);
        if (!loaded) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.a(new a.b.b.b.g(2, "no ad loaded"));
                }
            });
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.b(info);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(info);
            }
        });
    }

    // Loads asked for so far, so a test can see a retry.
    public static int getLoads() { return loads; }
}
