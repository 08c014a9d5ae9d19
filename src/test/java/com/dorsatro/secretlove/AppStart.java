/*
 * Resolves the launch intent from the package manager and drives AppActivity until it is visible.
 * After that it only reads shared state: the application singleton, the children of the view that
 * holds the ads layout, the registered notification channels, the log lines tagged CommonFunction,
 * and whether the activity sent its task to the back.
 */
package com.dorsatro.secretlove;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (mvn -Pstart test), not a test: plays the Android host. The application is
 * created from the manifest, then the launcher's AppActivity goes through create, start and resume,
 * and what came up is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The chain follows the host's order, and each call runs the matching lifecycle callback
        // before the next one starts.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch)
                .create().start().resume().visible().get();
        System.out.println("application: " + SmartApplication.getInstance().getClass().getName());
        System.out.println("activity:    " + activity.getComponentName().flattenToShortString()
                + (activity.isTaskRoot() ? " (task root)" : ""));
        ViewGroup adsLayout = SmartApplication.getInstance().getAdsLayout();
        // Relies on start-up having placed the ads layout inside a parent; if it has none,
        // getParent gives null and the loop throws.
        ViewGroup gameLayer = (ViewGroup) adsLayout.getParent();
        for (int i = 0; i < gameLayer.getChildCount(); i++) {
            View child = gameLayer.getChildAt(i);
            System.out.println("layer " + i + ":     " + child.getClass().getName()
                    + (child == adsLayout ? " (ads layer)" : ""));
        }
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        for (NotificationChannel channel : manager.getNotificationChannels())
            System.out.println("channel:     " + channel.getId() + " \"" + channel.getName()
                    + "\" importance " + channel.getImportance());
        // ShadowLog keeps every Log call made in this run, so lines logged under this tag during
        // start-up show up here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonFunction"))
            System.out.println("CommonFunction: " + item.msg);
        // Reports background only if the activity called moveTaskToBack while starting.
        System.out.println("started:     " + (shadowOf(activity).isTaskMovedToBack() ? "in background" : "in foreground"));
    }
}
