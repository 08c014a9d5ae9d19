/*
 * Handles the Yes button of the notification-settings dialog by opening system settings from the
 * dialog's activity. Below API 26 it opens the general settings screen; from 26 on it opens this
 * app's notification settings, identified by the activity's package name.
 */
package com.dorsatro.gameengine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

class NotificationSettingsClickListener implements DialogInterface.OnClickListener {
    final NotificationSettingsDialog dialog;

    NotificationSettingsClickListener(NotificationSettingsDialog parent) {
        dialog = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent;
        // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist only from Android O, so
        // older versions fall back to the top-level settings screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        } else {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, dialog.activity.getApplicationInfo().packageName);
        }
        dialog.activity.startActivity(intent);
    }
}
