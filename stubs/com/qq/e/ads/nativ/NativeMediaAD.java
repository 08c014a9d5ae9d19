// Stand-in for the GDT (Tencent) ads SDK (not available here): plain behaviour, only the members this project calls.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The video native API: loads the number of ads asked for a non-empty placement id, each of the
 * video pattern type (2) and titled with that id, else reports no ad (code 1).
 */
public class NativeMediaAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final NativeMediaADListener listener;

    public interface NativeMediaADListener {
        void onADClicked(NativeMediaADData ad);

        void onADError(NativeMediaADData ad, AdError error);

        void onADExposure(NativeMediaADData ad);

        void onADLoaded(List<NativeMediaADData> ads);

        void onADStatusChanged(NativeMediaADData ad);

        void onADVideoLoaded(NativeMediaADData ad);

        void onNoAD(AdError error);
    }

    public NativeMediaAD(Context context, String posId, NativeMediaADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        main.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(1, "empty placement id"));
                return;
            }
            List<NativeMediaADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new NativeMediaADData(posId, 2, listener));
            listener.onADLoaded(ads);
        });
    }
}
