/*
 * Checks when the expansion-file manager starts the downloader service and how its events reach
 * the game. The manager looks for main.1.<package>.obb in the obb directory: with it present
 * nothing is started, without it ApkxDownloaderService is started and one connection bound. Once
 * the test plays the host and binds the real service, connecting yields a state event and a
 * progress message sent through the bound stub yields a progress event, each read as the last
 * message logged under the CommonFunction tag.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.dorsatro.secretlove.AppActivity;
import com.dorsatro.secretlove.SmartApplication;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloadManagerTest {
    /**
     * Returns the newest message under the tag; it throws an index error when nothing has been
     * logged yet.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CommonFunction");
        return logs.get(logs.size() - 1).msg;
    }

    // A Config no other test has gives this test a sandbox of its own, where the manager is new.
    @Config(instrumentedPackages = "org.cocos2dx.lib")
    @Test
    public void downloadStartsWithoutTheObbFileAndReportsToTheGame() throws Exception {
        SmartApplication app = SmartApplication.getInstance();
        ShadowApplication shadowApp = shadowOf(app);
        ShadowEnvironment.addExternalDir("ext");
        // A second instance registered by hand: the activity is set, but nothing is initialised.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        app.setActivity(controller.setup().get());
        ExpansionDownloadManager manager = ExpansionDownloadManager.getInstance();
        // Turns on the download callback so state and progress events are written to the log that
        // lastLog reads.
        CommonFunction.getInstance().setDownloadCallback(true);

        File obb = new File(app.getObbDir(), "main.1." + app.getPackageName() + ".obb");
        assertTrue(obb.createNewFile());
        assertTrue(manager.hasObbFile());
        manager.startDownloadIfRequired();
        assertNull(shadowApp.getNextStartedService());

        assertTrue(obb.delete());
        assertFalse(manager.hasObbFile());
        manager.startDownloadIfRequired();
        Intent started = shadowApp.getNextStartedService();
        assertEquals(ApkxDownloaderService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowApp.getBoundServiceConnections().size());
        // No service is bound yet, so this disconnect unbinds no connection.
        manager.disconnect();
        assertEquals(0, shadowApp.getUnboundServiceConnections().size());

        // The host's part: it runs the started service and binds it.
        ApkxDownloaderService service = Robolectric.buildService(ApkxDownloaderService.class, started)
                .create().startCommand(0, 1).get();
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, ApkxDownloaderService.class),
                service.onBind(started));
        CommonFunction.getInstance().initInstance();
        // With a bound service registered, disconnect now unbinds the one connection made earlier.
        manager.disconnect();
        assertEquals(1, shadowApp.getUnboundServiceConnections().size());
        manager.connect();
        // The state report goes through the main looper, so it is idled before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onDownloadStateChanged 15", lastLog());

        // The bound connection is the manager's stub; a message with what 11 and a progress bundle
        // sent through its messenger comes back as a log line with the same four values in order.
        IStub stub = (IStub) shadowApp.getBoundServiceConnections().get(0);
        Message progress = Message.obtain(null, 11);
        progress.setData(new DownloadProgressInfo(100, 40, 3000, 1.5f).toBundle());
        stub.getMessenger().send(progress);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onDownloadProgressUpdated 100 40 3000 1.5", lastLog());
    }
}
