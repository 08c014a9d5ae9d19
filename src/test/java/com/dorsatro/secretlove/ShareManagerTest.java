/*
 * Checks ShareManager against a fake package manager whose installed compose activities accept
 * text and image sends. Sharing must wrap only the listed Twitter and Gmail screens in one chooser
 * started for result, hold the session lock until the chooser answers, and log the outcome. Email
 * must go straight to Gmail, or to its store page once Gmail is gone. The singletons outlive a
 * single test within a sandbox, which is why start() resets ShareManager every time.
 */
package com.dorsatro.secretlove;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcelable;

import com.dorsatro.gameengine.CommonFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    /**
     * NOTES accepts the same sends as the other two but must never be offered, so it separates
     * apps that merely handle ACTION_SEND from the listed ones.
     */
    private static final ComponentName TWITTER = new ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity");
    private static final ComponentName GMAIL = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmailExternal");
    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.ShareActivity");
    private final ShareManager share = ShareManager.getInstance();
    private final CommonFunction common = CommonFunction.getInstance();

    private static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /**
     * Installs the apps and resets ShareManager before building the activity, so each test begins
     * from the same share state whatever earlier tests in the sandbox left behind.
     */
    private static AppActivity start(ComponentName... apps) throws Exception {
        install(apps);
        CommonFunction.getInstance().setCommonCallback(true);
        ShareManager.getInstance().reset();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void install(ComponentName... apps) throws Exception {
        for (ComponentName app : apps) {
            packages().addActivityIfNotPresent(app);
            // Each app gets one ACTION_SEND filter carrying both types, so it matches the
            // text-only send and the image send.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("text/plain");
            filter.addDataType("image/*");
            packages().addIntentFilterForActivity(app, filter);
        }
    }

    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CommonFunction");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void shareOffersTheListedComposeScreensInOneChooserAndReportsTheResult() throws Exception {
        AppActivity activity = start(TWITTER, GMAIL, NOTES);
        File image = new File(activity.getFilesDir(), "shot.png");
        // An empty file is enough, since only whether the file exists decides if the image is
        // attached, as the missing-file test shows.
        new FileOutputStream(image).close();
        share.setShareContent("Title", "Body", "Link", image.getPath());
        share.share();

        // The chooser must be started for result with request code 13579, and it must be the only
        // activity started.
        assertEquals(13579, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(common.getAppSessionLock());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Parcelable[] rest = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Set<ComponentName> offered = new HashSet<>();
        // The chooser's main intent and its single initial intent are the two targets, and the set
        // check accepts Twitter and Gmail in either order. A file under getFilesDir appears in the
        // URI as files/shot.png under the provider authority.
        for (Parcelable p : Arrays.asList(chooser.getParcelableExtra(Intent.EXTRA_INTENT), rest[0])) {
            Intent target = (Intent) p;
            offered.add(target.getComponent());
            assertEquals(Intent.ACTION_SEND, target.getAction());
            assertEquals("Title\nBody\nLink", target.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("image/*", target.getType());
            assertEquals(Uri.parse("content://com.dorsatro.secretlove.gameshare.fileprovider/files/shot.png"),
                    target.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        assertEquals(1, rest.length);
        assertEquals(new HashSet<>(Arrays.asList(TWITTER, GMAIL)), offered);

        // A RESULT_OK answer logs GameShare 1 and releases the lock that share() took.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals("onCommonCallback GameShare 1", lastLog());
        assertFalse(common.getAppSessionLock());
    }

    @Test
    public void sendEmailComposesInGmail() throws Exception {
        // NOTES is installed first, yet the mail intent names Gmail's compose activity explicitly.
        AppActivity activity = start(NOTES, GMAIL);
        share.sendEmail("player@example.com", "Subject", "Message");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(GMAIL, mail.getComponent());
        assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"player@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Message", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingImageCancelNoListedAppAndNoMailApp() throws Exception {
        AppActivity activity = start(GMAIL, NOTES);
        // A path to a file that does not exist gives a text-only send with no stream.
        share.setShareContent("Title", "Body", "Link", new File(activity.getCacheDir(), "none.png").getPath());
        share.share();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", target.getType());
        assertNull(target.getParcelableExtra(Intent.EXTRA_STREAM));
        // A cancel with no data intent reports 0 and still releases the lock.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("onCommonCallback GameShare 0", lastLog());
        assertFalse(common.getAppSessionLock());

        // With Gmail gone no listed app is left, since NOTES does not count, so share() starts
        // nothing and sendEmail falls back to the Play Store page for Gmail's package.
        packages().removePackage(GMAIL.getPackageName());
        share.share();
        assertNull(shadowOf(activity).getNextStartedActivity());
        share.sendEmail("player@example.com", "Subject", "Message");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.google.android.gm", market.getDataString());
    }

    // A Config no other test has gives this test a sandbox of its own, where ShareManager is new.
    @Config(instrumentedPackages = "com.unity3d.ads.metadata")
    @Test
    public void nothingHappensBeforeReset() throws Exception {
        // Unlike the other tests, this one skips start(), so ShareManager has never been reset.
        // Until the reset, share() and sendEmail() start nothing; after it, the same share() opens
        // an activity.
        install(TWITTER);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        share.setShareContent("Title", "Body", "Link", "");
        share.share();
        share.sendEmail("player@example.com", "Subject", "Message");
        assertNull(shadowOf(activity).getNextStartedActivity());
        share.reset();
        share.share();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
