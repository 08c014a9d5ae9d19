package com.dorsatro.gameengine;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorsatro.secretlove.R;

/**
 * Target of the alarms that NotificationScheduler sets. Shows the alarm's message on the default
 * channel, titled with the app's label; tapping it opens the app. Nothing is shown while
 * notifications are disabled (stored "NotifReg" false).
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("NotifReg", true))
            return;
        int id = Integer.parseInt(intent.getStringExtra("NotifID"));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, launch,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                context.getString(R.string.default_channel_id))
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(intent.getStringExtra("NotifMsg"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(intent.getStringExtra("NotifTag"), id, builder.build());
    }
}
