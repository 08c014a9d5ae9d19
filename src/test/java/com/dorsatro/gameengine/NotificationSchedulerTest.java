/*
 * Checks NotificationScheduler against the shadow alarm and notification managers and the default
 * shared preferences. Scheduling sets an RTC_WAKEUP alarm and appends "tag,id:" to the NotifList
 * preference, ids counting up from the last stored one; firing the alarm posts the notification
 * under that tag and id, and its content intent opens AppActivity. The tests also cover lookup and
 * cancellation by tag, the entries cancelAllNotifications keeps, and the NotifReg switch with the
 * settings dialog shown when system notifications are off.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.dorsatro.secretlove.AppActivity;
import com.dorsatro.secretlove.R;
import com.dorsatro.secretlove.SmartApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {
    /**
     * The scheduler and the shadowed managers come from the same application, so each test sees
     * the alarms and notifications the scheduler produced.
     */
    private final NotificationScheduler scheduler = NotificationScheduler.getInstance();
    private final SmartApplication app = SmartApplication.getInstance();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notifications =
            shadowOf(app.getSystemService(NotificationManager.class));

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * The raw stored list, null when nothing has been stored.
     */
    private String list() {
        return prefs().getString("NotifList", null);
    }

    @Test
    public void scheduledAlarmShowsTheNotificationThatOpensTheApp() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        long now = System.currentTimeMillis();
        // With these arguments the alarm fires about 5000 ms from now, checked to within one
        // second, and does not repeat.
        scheduler.scheduleNotification("Come back!", "daily", 0, 5, false, 0);
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(5000, alarm.triggerAtTime - now, 1000);
        assertEquals(0, alarm.interval);

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is posted with tag daily and id 1, the id stored for it in the list.
        Notification shown = notifications.getNotification("daily", 1);
        assertEquals("default", shown.getChannelId());
        assertEquals("Come back!", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        shown.contentIntent.send();
        assertEquals(AppActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With the fifth argument true and 90 last, the alarm repeats every 90 × 60 000 = 5 400
        // 000 ms and is set on a whole minute, within its first second.
        scheduler.scheduleNotification("Bonus!", "bonus", 1, 0, true, 90);
        // Each entry is tag, comma, id, colon; bonus gets id 2, one past daily.
        assertEquals("daily,1:bonus,2:", list());
        alarm = alarms.peekNextScheduledAlarm();
        assertEquals(5400000, alarm.interval);
        assertTrue(alarm.triggerAtTime % 60000 < 1000);
    }

    @Test
    public void pendingNotificationsAreFoundByTagAndListed() {
        // A list stored before this run: new ids continue from it, so daily and bonus get 8 and 9.
        prefs().edit().putString("NotifList", "old,7:").commit();
        // Listed but without an alarm, old is not reported pending.
        assertFalse(scheduler.hasPendingNotification("old"));
        scheduler.scheduleNotification("a", "daily", 0, 5, false, 0);
        scheduler.scheduleNotification("b", "bonus", 0, 5, false, 0);
        // Lookup matches part of a tag, so dai finds daily.
        assertTrue(scheduler.hasPendingNotification("dai"));
        assertFalse(scheduler.hasPendingNotification("weekly"));
        assertEquals("old 7\ndaily 8\nbonus 9\n", scheduler.getNotificationsText());
    }

    @Test
    public void cancelByExactTagAndAllButAbsolute() {
        scheduler.scheduleNotification("a", "daily", 0, 5, false, 0);
        scheduler.scheduleNotification("b", "bonus", 0, 5, false, 0);
        // Cancelling goes by exact tag, so dai cancels nothing and both alarms remain.
        scheduler.cancelNotification("dai");
        assertEquals(2, alarms.getScheduledAlarms().size());
        scheduler.cancelNotification("daily");
        assertEquals("bonus,2:", list());
        // The alarm left is bonus's, known by the NotifTag extra of its pending intent.
        assertEquals("bonus", shadowOf(alarms.peekNextScheduledAlarm().operation)
                .getSavedIntent().getStringExtra("NotifTag"));

        scheduler.scheduleNotification("c", "ABSOLUTE_x", 0, 5, false, 0);
        scheduler.scheduleNotification("d", "weekly", 0, 5, false, 0);
        // cancelAllNotifications keeps the ABSOLUTE_ entry with its alarm and list entry, and
        // drops the rest.
        scheduler.cancelAllNotifications();
        assertEquals("ABSOLUTE_x,3:", list());
        assertEquals(1, alarms.getScheduledAlarms().size());
        scheduler.scheduleNotification("e", "bonus", 0, 5, false, 0);
        // Ids keep counting after a cancel-all: bonus gets 4, not a reused number.
        assertEquals("ABSOLUTE_x,3:bonus,4:", list());
    }

    @Test
    public void disableSilencesAlarmsAndEnableAsksWhenSystemNotificationsAreOff() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Disabling stores NotifReg false and turns off messaging auto-init and analytics
        // collection.
        scheduler.disableNotifications();
        assertFalse(prefs().getBoolean("NotifReg", true));
        assertFalse(FirebaseMessaging.getInstance().getAutoInitEnabled());
        assertFalse(FirebaseAnalytics.getInstance(app).getAnalyticsCollectionEnabled());
        scheduler.scheduleNotification("a", "daily", 0, 5, false, 0);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // While disabled, a fired alarm posts nothing.
        assertEquals(0, notifications.size());

        notifications.setNotificationsEnabled(false);
        // With system notifications off, enable returns false and shows a dialog offering the
        // settings.
        assertFalse(scheduler.enableNotifications());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_notification_setting_title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.dialog_notification_setting_message), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.No), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No only dismisses the dialog; nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        scheduler.enableNotifications();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.Yes), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes opens the app's notification settings for this package, while NotifReg stays false.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.dorsatro.secretlove", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(prefs().getBoolean("NotifReg", true));

        notifications.setNotificationsEnabled(true);
        ConsentManager.getInstance().setConsent(false);
        // Enabling with consent refused still leaves analytics collection off; with consent given,
        // all three switches come on.
        assertTrue(scheduler.enableNotifications());
        assertFalse(FirebaseAnalytics.getInstance(app).getAnalyticsCollectionEnabled());
        ConsentManager.getInstance().setConsent(true);
        assertTrue(scheduler.enableNotifications());
        assertTrue(prefs().getBoolean("NotifReg", false));
        assertTrue(FirebaseMessaging.getInstance().getAutoInitEnabled());
        assertTrue(FirebaseAnalytics.getInstance(app).getAnalyticsCollectionEnabled());
    }
}
