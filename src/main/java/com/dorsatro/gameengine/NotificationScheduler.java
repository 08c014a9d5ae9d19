/*
 * Schedules local notifications as AlarmManager broadcasts to NotificationReceiver. A registry of
 * (tag, id) pairs is kept in default SharedPreferences under NotifList, stored as "tag,id:" per
 * entry. Scheduling, listing, checking and cancelling each call loadNotifications first, so the
 * in-memory list and lastNotificationId are rebuilt from preferences, and any change is written
 * back through saveNotifications. The id doubles as the PendingIntent request code, which is how
 * later checks and cancels find the same alarm again. The class also switches push messaging and
 * analytics collection on or off and remembers that choice under NotifReg.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;

import androidx.core.app.NotificationManagerCompat;

import com.dorsatro.secretlove.SmartApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotificationScheduler {
    private static NotificationScheduler instance;

    private boolean loaded = false;
    /**
     * Defaults to true both here and when loadSettings finds no stored NotifReg value.
     */
    private boolean registered = true;
    /**
     * Id of the last registry entry. It serves as the NotifID extra and as the PendingIntent
     * request code, and the next schedule uses it plus one.
     */
    private int lastNotificationId = 0;
    /**
     * Null until the first load. Each entry is (tag, id as a decimal string).
     */
    private List<Pair<String, String>> notifications = null;

    public static synchronized NotificationScheduler getInstance() {
        if (NotificationScheduler.instance == null)
            NotificationScheduler.instance = new NotificationScheduler();
        return NotificationScheduler.instance;
    }

    /**
     * Discards the in-memory list and rebuilds it from preferences. For example,
     * "daily,3:bonus,4:" splits on ':' into "daily,3" and "bonus,4", since String.split drops the
     * trailing empty piece; this gives two pairs and lastNotificationId 4. Tags must not contain
     * ',' or ':' because those are the separators.
     */
    private void loadNotifications() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(
                SmartApplication.getInstance());
        if (notifications != null) {
            notifications.clear();
            notifications = null;
        }
        notifications = new ArrayList<>();

        String notifs = pref.getString("NotifList", "");
        if (notifs != null && (!notifs.isEmpty())) {
            String[] data = notifs.split(":");
            for (String one : data) {
                String[] field = one.split(",");
                notifications.add(new Pair<>(field[0], field[1]));
            }
        }

        // Uses the last entry rather than the largest id, relying on entries being appended in
        // scheduling order.
        if (notifications.size() > 0) {
            Pair<String, String> p = notifications.get(notifications.size() - 1);
            lastNotificationId = Integer.valueOf(p.second);
        } else
            lastNotificationId = 0;
    }

    /**
     * An empty list writes "", which the next load turns back into an empty list.
     */
    private void saveNotifications() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(
                SmartApplication.getInstance());
        StringBuilder result = new StringBuilder();
        for (Pair<String, String> p : notifications)
            result.append(p.first).append(",").append(p.second).append(":");
        pref.edit().putString("NotifList", result.toString()).apply();
    }

    public void scheduleNotification(String message, String tag, int delayMinutes, int delaySeconds,
                                     boolean repeat, int intervalMinutes) {
        loadNotifications();
        // The fire time is now plus both delays. For example, delayMinutes 5 and delaySeconds 30
        // fire five and a half minutes from now.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() +
                TimeUnit.MINUTES.toMillis(delayMinutes) +
                TimeUnit.SECONDS.toMillis(delaySeconds));
        // Only the seconds field is zeroed, and the milliseconds keep their computed value.
        // Whether the alarm actually repeats depends on intervalMinutes, not on this flag.
        if (repeat) // drop the seconds
            calendar.set(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    0
            );
        // Incremented before use, so the first id after an empty registry is 1.
        lastNotificationId++;

        Context context = SmartApplication.getInstance();
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("NotifID", Integer.toString(lastNotificationId));
        intent.putExtra("NotifMsg", message);
        intent.putExtra("NotifTag", tag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code.
        // PendingIntent matching ignores extras, so the bare intents built in
        // hasPendingNotification and the cancel methods still find this one by its request code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                lastNotificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Any positive interval gives a repeating alarm. Zero or a negative value gives a one-shot
        // alarm.
        if (intervalMinutes > 0) {
            long interval = TimeUnit.MINUTES.toMillis(intervalMinutes);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
        } else
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        // The registry entry is added only after the alarm is set, then saved at once so the next
        // load sees it.
        notifications.add(Pair.create(tag, Integer.toString(lastNotificationId)));
        saveNotifications();
    }

    public boolean isSystemNotificationEnabled() {
        Context context = SmartApplication.getInstance();
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Returns the live list from the last load without reloading. It is null if nothing has loaded
     * yet.
     */
    public List<Pair<String, String>> getNotifications() {
        return notifications;
    }

    /**
     * Reloads first, then renders one "tag id" line per entry.
     */
    public String getNotificationsText() {
        loadNotifications();
        StringBuilder result = new StringBuilder();
        for (Pair<String, String> p : notifications)
            result.append(p.first).append(" ").append(p.second).append("\n");
        return result.toString();
    }

    /**
     * Runs its body once per instance; the synchronized guard keeps concurrent callers from
     * loading twice.
     */
    public synchronized void loadSettings() {
        if (loaded)
            return;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(
                SmartApplication.getInstance());
        registered = pref.getBoolean("NotifReg", true);
        loadNotifications();
        loaded = true;
    }

    /**
     * When system notifications are blocked, it posts the settings dialog to the UI thread if an
     * activity exists and returns false, leaving registered and NotifReg unchanged. Otherwise
     * analytics collection follows ConsentManager.hasConsent(), which is false before that manager
     * is initialized, and the method returns true.
     */
    public boolean enableNotifications() {
        if (!isSystemNotificationEnabled()) {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null)
                activity.runOnUiThread(new NotificationSettingsDialog(this, activity));
            return false;
        }
        SmartApplication application = SmartApplication.getInstance();
        FirebaseMessaging.getInstance().a(true);
        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(ConsentManager.getInstance().hasConsent());
        registered = true;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
        pref.edit().putBoolean("NotifReg", registered).apply();
        return registered;
    }

    /**
     * deleteInstanceId runs on its own thread so the caller is not held up by it. registered and
     * NotifReg are updated without waiting for that thread.
     */
    public void disableNotifications() {
        SmartApplication application = SmartApplication.getInstance();
        FirebaseMessaging.getInstance().a(false);
        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        registered = false;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
        pref.edit().putBoolean("NotifReg", registered).apply();
    }

    /**
     * Tags match by substring, and only the first matching entry is checked. FLAG_NO_CREATE
     * returns null when no PendingIntent with that request code exists, so a fired one-shot alarm
     * or a cancelled alarm gives false.
     */
    public boolean hasPendingNotification(String tag) {
        loadNotifications();
        Context context = SmartApplication.getInstance();
        for (Pair<String, String> p : notifications)
            if (p.first.contains(tag)) {
                Intent intent = new Intent(context, NotificationReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        context, Integer.valueOf(p.second), intent, PendingIntent.FLAG_NO_CREATE);
                return pendingIntent != null;
            }
        return false;
    }

    /**
     * Tags match exactly here, unlike the substring test in hasPendingNotification. Flag 0 returns
     * the existing PendingIntent, or creates one, so both the alarm and the PendingIntent can be
     * cancelled.
     */
    public void cancelNotification(String tag) {
        loadNotifications();

        Context context = SmartApplication.getInstance();
        Iterator<Pair<String, String>> i = notifications.iterator();
        while (i.hasNext()) {
            Pair<String, String> p = i.next();
            if (p.first.compareTo(tag) == 0) {
                Intent intent = new Intent(context, NotificationReceiver.class);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        Integer.valueOf(p.second), intent, 0);
                alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();
                i.remove();
            }
        }

        // The id is recomputed from the new last entry. For example, with ids 3, 4 and 5,
        // cancelling the entry with id 5 makes the next schedule reuse 5.
        if (notifications.size() > 0)
            lastNotificationId = Integer.valueOf(notifications.get(notifications.size() - 1).second);
        else
            lastNotificationId = 0;
        saveNotifications();
    }

    /**
     * Same cancellation as cancelNotification, applied to every entry except those whose tag
     * contains "ABSOLUTE"; those entries and their alarms are kept.
     */
    public void cancelAllNotifications() {
        loadNotifications();

        Context context = SmartApplication.getInstance();
        Iterator<Pair<String, String>> i = notifications.iterator();
        while (i.hasNext()) {
            Pair<String, String> p = i.next();
            if (p.first.contains("ABSOLUTE"))
                continue;
            Intent intent = new Intent(context, NotificationReceiver.class);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    Integer.valueOf(p.second), intent, 0);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
            i.remove();
        }

        if (notifications.size() > 0)
            lastNotificationId = Integer.valueOf(notifications.get(notifications.size() - 1).second);
        else
            lastNotificationId = 0;
        saveNotifications();
    }
}
