// Stand-in for the APK expansion downloader library (not available here): plain behaviour, only the members this project calls.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.io.File;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;
    /** The PendingIntent handed to the service when it is started. */
    public static final String EXTRA_PENDING_INTENT = "pendingIntent";
    /** To the client: arg1 is the new state. */
    public static final int MSG_STATE_CHANGED = 10;
    /** To the client: the data is a DownloadProgressInfo.toBundle(). */
    public static final int MSG_PROGRESS = 11;
    /** To the client: replyTo is the service's Messenger. */
    public static final int MSG_SERVICE_CONNECTED = 12;

    /**
     * Unlike the library, which checks its own record of past downloads and the size of each file,
     * and can also return 1 when a licence check is due, this stub only looks for the main OBB
     * file named after the package and version code; it returns 0 when that file exists, and
     * otherwise starts the service and returns 2.
     */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        String name = context.getPackageName();
        int version = context.getPackageManager().getPackageInfo(name, 0).versionCode;
        File dir = context.getObbDir();
        if (dir != null && new File(dir, "main." + version + "." + name + ".obb").exists())
            return NO_DOWNLOAD_REQUIRED;
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(EXTRA_PENDING_INTENT, notificationClient);
        context.startService(intent);
        return DOWNLOAD_REQUIRED;
    }

    public static IStub CreateStub(IDownloaderClient client, Class<?> serviceClass) {
        return new Stub(client, serviceClass);
    }

    private static class Stub implements IStub, ServiceConnection {
        private final IDownloaderClient client;
        private final Class<?> serviceClass;
        private boolean bound = false;
        private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_STATE_CHANGED)
                    client.onDownloadStateChanged(msg.arg1);
                else if (msg.what == MSG_PROGRESS)
                    client.onDownloadProgress(DownloadProgressInfo.fromBundle(msg.getData()));
                else if (msg.what == MSG_SERVICE_CONNECTED && msg.replyTo != null)
                    client.onServiceConnected(msg.replyTo);
            }
        });

        Stub(IDownloaderClient client, Class<?> serviceClass) {
            this.client = client;
            this.serviceClass = serviceClass;
        }

        @Override
        public void a(Context context) {
            if (!bound)
                bound = context.bindService(new Intent(context, serviceClass), this, Context.BIND_AUTO_CREATE);
        }

        @Override
        public void b(Context context) {
            if (bound) {
                bound = false;
                context.unbindService(this);
            }
        }

        @Override
        public Messenger getMessenger() {
            return messenger;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A service that gives no binder has nothing to talk to.
            if (service != null)
                client.onServiceConnected(new Messenger(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
