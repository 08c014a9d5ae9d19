// Stand-in for Cocos2d-x's Cocos2dxHelper (engine not available here): plain behaviour, only the members this project calls.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class Cocos2dxHelper {
    private static Context context;

    /** Called by the game activity's onCreate, before anything asks for a path. */
    public static void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    /** The main expansion file, main.<versionCode>.<package>.obb in the app's OBB folder, or null. */
    public static File getObbFile() {
        File dir = context == null ? null : context.getObbDir();
        // No OBB folder (shared storage not available) means no expansion file.
        if (dir == null) return null;
        String name = context.getPackageName();
        try {
            int version = context.getPackageManager().getPackageInfo(name, 0).versionCode;
            File file = new File(dir, "main." + version + "." + name + ".obb");
            return file.exists() ? file : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The expansion file's path when it exists, else the APK's; looked up afresh on every call. */
    public static String getAssetsPath(boolean refresh) {
        File obb = getObbFile();
        if (obb != null) return obb.getPath();
        return context == null ? null : context.getApplicationInfo().sourceDir;
    }
}
