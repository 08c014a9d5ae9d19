// Stand-in for the mediation host's IronSource bridge (not available here): plain behaviour, only the members the adapters use.
package sdk.mediation.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Init reports completion; a load makes a non-empty instance key ready, else reports a failure
 * (code 1). Every result is posted to the main thread.
 */
public final class AdSdkBridge {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyVideos = new HashSet<>();
    private static Activity activity;

    public interface LoadCallback {
        void onAdReady(String key);

        void onAdLoadFailed(String key, String code, String msg);
    }

    private AdSdkBridge() {
    }

    public static void init(Context context, String appKey, Runnable done) {
        main.post(done);
    }

    public static void loadInterstitial(String key, LoadCallback callback) {
        load(readyInterstitials, key, callback);
    }

    public static void loadRewardedVideo(String key, LoadCallback callback) {
        load(readyVideos, key, callback);
    }

    private static void load(Set<String> ready, String key, LoadCallback callback) {
        main.post(() -> {
            if (key == null || key.isEmpty()) {
                callback.onAdLoadFailed(key, "1", "empty instance key");
                return;
            }
            ready.add(key);
            callback.onAdReady(key);
        });
    }

    public static boolean isInterstitialReady(String key) {
        return readyInterstitials.contains(key);
    }

    public static boolean isRewardedVideoAvailable(String key) {
        return readyVideos.contains(key);
    }

    public static void bindActivity(Activity activity) {
        AdSdkBridge.activity = activity;
    }

    /** The activity last bound, so a test can see it. */
    public static Activity getBoundActivity() {
        return activity;
    }
}
