// Stand-in for the AnyThink core SDK's rewarded video ad (not available here): plain behaviour, only the members this project calls.
package a.b.f.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private b_2 listener;
    private boolean loaded;

    public a_2(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void a(b_2 adListener) {
        listener = adListener;
    }

    // Load: reports loaded for a unit id, a load failure for an empty one.
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(unitId);
                if (loaded)
                    listener.onRewardedVideoAdLoaded();
                else
                    listener.a(new a.b.b.b.g(1, "ad unit id is empty"));
            }
        });
    }

    // Show: reports play start, the reward, then closed; a play failure when nothing is loaded.
    public void b() {
        final a.b.b.b.a_2 info = new a.b.b.b.a_2(unitId);
        if (!loaded) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.a(new a.b.b.b.g(2, "no ad loaded"), info);
                }
            });
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.e(info);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.c(info);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(info);
            }
        });
    }
}
