// Stand-in for the AnyThink core SDK's banner view (not available here): a plain view that reports its load.
package a.b.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class b_2 extends FrameLayout {
    private static int loads;
    private String unitId;
    private a_2 listener;

    public b_2(Context context) {
        super(context);
    }

    public void setUnitId(String id) {
        unitId = id;
    }

    public void setBannerAdListener(a_2 adListener) {
        listener = adListener;
    }

    // Load: reports loaded for a unit id, a load failure for an empty one.
    public void a() {
        loads++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId))
                    listener.b(new a.b.b.b.g(1, "ad unit id is empty"));
                else
                    listener.a();
            }
        });
    }

    // Loads asked for so far, so a test can see a retry.
    public static int getLoads() { return loads; }
}
