// Stand-in for the IronSource SDK (not available here): plain behaviour, only the members this project calls.
package a.f.c;

import a.f.c.u0.b_2;
import a.f.c.w0.l;
import a.f.c.x0.k;
import a.f.c.x0.t;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** The SDK facade. Results come back posted to the main thread. */
public class y {
    private static String key;
    private static Activity resumed;
    private static Activity paused;
    private static k interstitial;
    private static t rewarded;
    private static boolean ready;

    private static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    private static boolean started() {
        return key != null && !key.isEmpty();
    }

    private static void offerRewarded() {
        final t listener = rewarded;
        // This stub posts availability true as soon as a listener and a non-empty key are both
        // set, with no ad fetched. The IronSource SDK reports availability only once an ad network
        // has a video ready.
        if (listener != null && started()) post(() -> listener.a(true));
    }

    /** Initialise with the app key. */
    public static void a(Activity activity, String appKey) {
        key = appKey;
        offerRewarded();
    }

    public static String getKey() {
        return key;
    }

    /** onResume. */
    public static void a(Activity activity) {
        resumed = activity;
    }

    /** onPause. */
    public static void b(Activity activity) {
        paused = activity;
    }

    public static Activity getResumed() {
        return resumed;
    }

    public static Activity getPaused() {
        return paused;
    }

    public static void a(k listener) {
        interstitial = listener;
    }

    public static void a(t listener) {
        rewarded = listener;
        offerRewarded();
    }

    /** Load an interstitial. */
    public static void b() {
        final k listener = interstitial;
        if (listener == null) return;
        if (started()) {
            post(() -> {
                ready = true;
                listener.a();
            });
        } else {
            post(() -> listener.a(new b_2(1, "not initialised")));
        }
    }

    /** Show the interstitial at a placement. */
    public static void i(String placement) {
        final k listener = interstitial;
        if (listener == null) return;
        if (!ready) {
            post(() -> listener.b(new b_2(2, "no interstitial loaded")));
            return;
        }
        ready = false;
        post(listener::d);
        post(listener::e);
        post(listener::b);
    }

    /** Show the rewarded video at a placement. */
    public static void j(String placement) {
        final t listener = rewarded;
        if (listener == null) return;
        if (!started()) {
            post(() -> listener.c(new b_2(2, "no rewarded video available")));
            return;
        }
        post(listener::onRewardedVideoAdOpened);
        post(() -> listener.a(new l(placement)));
        post(listener::onRewardedVideoAdClosed);
    }

    /** Create a banner view. */
    public static z a(Activity activity, s size) {
        return new z(activity, size);
    }

    /** Load a banner at a placement. */
    public static void a(final z banner, String placement) {
        final boolean ok = started() && placement != null && !placement.isEmpty();
        post(() -> {
            if (banner.destroyed || banner.listener == null) return;
            if (ok) banner.listener.a();
            else banner.listener.a(new b_2(1, "no banner for this placement"));
        });
    }

    /** Destroy a banner view. */
    public static void a(z banner) {
        banner.destroyed = true;
    }
}
