/*
 * Checks AppActivity's start-up, its lifecycle hand-offs and its intent handling. The task-root
 * instance registers itself with SmartApplication, puts the ads layout on top of the game layer
 * and sets display cutout, touch, notification channel, crash reporting and consent; a second
 * instance that is not the task root skips that set-up, finishes itself and leaves the application
 * pointing at the first. Other tests cover pause, stop, restart and destroy, the openurl extra and
 * the back key.
 */
package com.dorsatro.secretlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorsatro.gameengine.AdManager3;
import com.dorsatro.gameengine.ConsentManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import a.f.c.y;
import vendor.startup.task.StartupThread;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void rootInstanceSetsUpTheAppAndASecondInstanceSkipsIt() {
        SmartApplication app = SmartApplication.getInstance();
        // The start-up thread is already running before any activity is built.
        assertTrue(StartupThread.isStarted());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, app.getActivity());
        ViewGroup adsLayout = app.getAdsLayout();
        ViewGroup gameLayer = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(gameLayer, adsLayout.getParent());
        // The ads layout is the last child of the game layer, so it is drawn above the game view.
        assertSame(adsLayout, gameLayer.getChildAt(gameLayer.getChildCount() - 1));
        assertFalse(adsLayout.isFocusable());
        // Multi-touch is off on the set-up instance, unlike the skipped second instance below.
        assertFalse(activity.isEnableVirtualButton());
        assertFalse(activity.getGLSurfaceView().isMultipleTouchEnabled());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(activity.getString(R.string.default_channel_id));
        assertEquals(activity.getString(R.string.default_channel_name), channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertTrue(FirebaseCrashlytics.getInstance().getCrashlyticsCollectionEnabled());
        assertTrue(ConsentManager.getInstance().hasConsent());

        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        // Marking it as not the task root sends it down the skipping path.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        assertSame(activity, app.getActivity());
        assertSame(adsLayout, app.getAdsLayout());
        assertTrue(second.get().getGLSurfaceView().isMultipleTouchEnabled());
        // It finishes itself, and destroying it does not clear the application's activity.
        assertTrue(second.get().isFinishing());
        second.destroy();
        assertSame(activity, app.getActivity());
    }

    @Test
    public void lifecycleReachesCommonFunctionAndWhatItForwardsTo() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // The ad manager is initialised before the lifecycle calls, and the activity passed
        // through pause and resume is then read back from y.
        AdManager3.getInstance().initialize("app-key");

        controller.pause();
        assertSame(activity, y.getPaused());
        controller.stop();
        // A notification posted while stopped is gone after restart and start.
        manager.notify(7, new Notification.Builder(activity, "default").setContentText("x").build());
        controller.restart().start();
        assertEquals(0, manager.getActiveNotifications().length);
        controller.resume();
        assertSame(activity, y.getResumed());

        controller.pause().stop().destroy();
        // Destroying the registered activity clears it from the application.
        assertNull(SmartApplication.getInstance().getActivity());
    }

    @Test
    public void openurlExtraOpensABrowsableViewOnLaunchAndOnNewIntent() {
        // A string openurl starts an implicit, browsable VIEW of that address.
        Intent launch = new Intent().putExtra("openurl", "https://example.com/news");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/news", opened.getDataString());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(opened.getComponent());

        // A non-string openurl opens about:blank, and an intent without the extra starts nothing.
        controller.newIntent(new Intent().putExtra("openurl", 42));
        assertEquals("about:blank", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        controller.newIntent(new Intent().putExtra("other", "x"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void backSendsTheTaskToTheBackground() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.onBackPressed();
        // Back moves the task to the background without finishing the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
