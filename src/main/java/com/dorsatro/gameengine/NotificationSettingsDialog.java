/*
 * A Runnable that must run on the UI thread. It builds and shows a Yes/No dialog asking the user
 * to open notification settings; Yes hands off to NotificationSettingsClickListener, and No just
 * cancels the dialog.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorsatro.secretlove.R;

class NotificationSettingsDialog implements Runnable {
    /**
     * Also read by NotificationSettingsClickListener to start the settings screen and to get the
     * package name.
     */
    final Activity activity;

    NotificationSettingsDialog(NotificationScheduler scheduler, Activity parent) {
        activity = parent;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_notification_setting_title);
        builder.setMessage(R.string.dialog_notification_setting_message);

        builder.setPositiveButton(R.string.Yes, new NotificationSettingsClickListener(this));
        builder.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.create().show();
    }
}
