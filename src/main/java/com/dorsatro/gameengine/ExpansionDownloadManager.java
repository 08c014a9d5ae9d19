/*
 * Starts the expansion-file download service when the downloader library says it is needed, and
 * relays download progress and state to the game through CommonFunction. startDownloadIfRequired
 * creates the client stub that connect() and disconnect() later use, and those two act only after
 * init() has set its flag. The singleton is itself the client passed to CreateStub, so its
 * onServiceConnected, onDownloadProgress and onDownloadStateChanged receive the service's
 * callbacks.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;

import com.dorsatro.secretlove.SmartApplication;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ExpansionDownloadManager  implements IDownloaderClient {
  private static ExpansionDownloadManager instance = null;
  private IStub downloader = null;
  private boolean initialized = false;
  public synchronized static ExpansionDownloadManager getInstance() {
    if (instance == null) {
      instance = new ExpansionDownloadManager();
    }
    return instance;
  }
  private ExpansionDownloadManager() {}
  public void startDownloadIfRequired() {
    final Activity activity = SmartApplication.getInstance().getActivity();
    if (activity == null) return;
    // The pending intent relaunches the same activity class. NEW_TASK with CLEAR_TOP brings an
    // existing instance forward instead of stacking a new one, and FLAG_UPDATE_CURRENT refreshes
    // any earlier intent with request code 0.
    Intent intent = new Intent(activity, activity.getClass());
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    // If the package lookup throws, DOWNLOAD_REQUIRED stays, so the stub is still created.
    int startResult = DownloaderClientMarshaller.DOWNLOAD_REQUIRED;
    try {
      startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(activity, pendingIntent, ApkxDownloaderService.class);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
      final ExpansionDownloadManager manager = this;
      // The stub is created and assigned on the UI thread, so connect(), disconnect() and
      // onServiceConnected see null until this runnable has run.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          downloader = DownloaderClientMarshaller.CreateStub(manager, ApkxDownloaderService.class);
          downloader.a(SmartApplication.getInstance());
        }
      });
    }
  }
  /**
   * Only sets the flag; it does not start a download.
   */
  public synchronized void init() {
    if (initialized) return;
    initialized = true;
  }
  public void connect() {
    if (!initialized) return;
    if (downloader != null)
      downloader.a(SmartApplication.getInstance());
  }
  public void disconnect() {
    if (!initialized) return;
    if (downloader != null)
      downloader.b(SmartApplication.getInstance());
  }
  public boolean hasObbFile() {
    return Cocos2dxHelper.getObbFile() != null;
  }
  @Override
  public void onDownloadProgress(DownloadProgressInfo progress) {
    // The four progress fields are passed to CommonFunction in order, without conversion.
    if (CommonFunction.getInstance().getDownloadCallback())
      CommonFunction.onDownloadProgressUpdated(progress.a, progress.b, progress.c, progress.d);
  }
  @Override
  public void onDownloadStateChanged(int newState) {
    if (newState == 5) {
      String message = "Download completed. Update assets path " + Cocos2dxHelper.getAssetsPath(true);
    }
    if (CommonFunction.getInstance().getDownloadCallback())
      CommonFunction.onDownloadStateChanged(newState);
  }
  @Override
  public void onServiceConnected(Messenger m) {
    // Gives the service this client's messenger for replies. This needs downloader, which only
    // startDownloadIfRequired sets.
    IDownloaderService service = DownloaderServiceMarshaller.CreateProxy(m);
    service.onClientUpdated(downloader.getMessenger());
  }
}
