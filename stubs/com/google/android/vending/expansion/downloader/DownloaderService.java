// Stand-in for the APK expansion downloader library (not available here): plain behaviour, only the members this project calls.
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the licence server when started or bound; the refusal ends the download (nothing is fetched)
 * and its state goes to every registered client, including those that register later.
 */
public class DownloaderService extends Service {
    private final List<Messenger> clients = new ArrayList<>();
    private int state = 0;
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DownloaderServiceMarshaller.MSG_CLIENT_UPDATED && msg.replyTo != null) {
                clients.add(msg.replyTo);
                if (state != 0)
                    sendState(msg.replyTo);
            }
        }
    });

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkLicense();
        // Refused: nothing to download, so the started service ends (a bound one lives on).
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        checkLicense();
        return messenger.getBinder();
    }

    private void checkLicense() {
        if (LicenseChecker.isLicensed(this)) return;
        state = IDownloaderClient.STATE_FAILED_UNLICENSED;
        for (Messenger client : new ArrayList<>(clients))
            sendState(client);
    }

    private void sendState(Messenger client) {
        try {
            client.send(Message.obtain(null, DownloaderClientMarshaller.MSG_STATE_CHANGED, state, 0));
        } catch (RemoteException e) {
            clients.remove(client);
        }
    }
}
