// Stand-in for the AnyThink core SDK's set-up entry (not available here): keeps the values it is given.
package a.b.b.b;

import android.content.Context;

public class e_2 {
    private static String appId;
    private static String appKey;
    private static boolean debug;

    // Initialises the SDK with the app id and key.
    public static void a(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    // Debug logging switch.
    public static void a(boolean on) {
        debug = on;
    }

    public static String getAppId() { return appId; }

    public static String getAppKey() { return appKey; }

    public static boolean isDebug() { return debug; }
}
