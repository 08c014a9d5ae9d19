/*
 * Singleton that builds share and e-mail intents for the game. Callers must call reset() first:
 * until then share, setShareContent and sendEmail return at once. share() lists the activities
 * that accept ACTION_SEND for the content type, keeps those matching a fixed set of composer
 * names, and shows them in a chooser started with request code 13579. onShareResult, given that
 * same code, reports the outcome through CommonFunction and releases the session lock that share()
 * set.
 */
package com.dorsatro.secretlove;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import com.dorsatro.gameengine.CommonFunction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {
    private static ShareManager instance;
    /**
     * False until reset() runs, which gates every public action except onShareResult.
     */
    private boolean ready = false;
    private String shareText;
    private String shareImagePath;

    private ShareManager() {

    }

    public synchronized static ShareManager getInstance() {
        if (ShareManager.instance == null) {
            ShareManager.instance = new ShareManager();
        }
        return ShareManager.instance;
    }

    /**
     * Clears any earlier text and image path, so each share should call reset before
     * setShareContent.
     */
    public void reset() {
        shareText = "";
        shareImagePath = "";
        ready = true;
    }

    public void share() {
        if (!ready)
            return;
        String shareType = "text/plain";
        File imageFile = null;
        // A null, empty or whitespace-only path means a text-only share.
        if (shareImagePath != null && (!shareImagePath.trim().equals("")) && (!shareImagePath.isEmpty())) {
            // An asset lookup is tried first; when it yields null, the path is used as a
            // filesystem path.
            imageFile = findAssetFile(shareImagePath);
            if (imageFile == null) {
                imageFile = new File(shareImagePath);
            }
            if (imageFile.exists())
                shareType = "image/*";
            else
                imageFile = null;
        }
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType(shareType);
        List<ResolveInfo> matches = null;
        List<Intent> targetedShareIntents = new ArrayList<>();
        try {
            PackageManager manager = SmartApplication.getInstance().getPackageManager();
            // Any failure while querying leaves matches null, and share then does nothing.
            matches = manager.queryIntentActivities(i, 0);
        } catch (Exception e) {
        }
        if (matches != null) {
            for (ResolveInfo info : matches) {
                String packageName = info.activityInfo.packageName;
                String componentName = info.activityInfo.name;
                // Keeps only activities whose class name contains one of the listed composer
                // fragments, or whose package name contains android.email; other ACTION_SEND
                // handlers are left out of the chooser.
                if (componentName.contains("com.twitter.composer") || componentName.contains("com.facebook.composer.shareintent")
                        || componentName.contains("com.google.android.gm.Compose") || packageName.contains("android.email")
                        || componentName.contains("com.sina.weibo.composerinde")
                        || componentName.contains("com.tencent.mm.ui.tools.ShareToTimeLineUI")
                ) {
                    // Each target is a fresh explicit intent carrying the same text and type,
                    // pinned to one matched activity.
                    Intent target = new Intent();
                    target.setAction(Intent.ACTION_SEND);
                    target.putExtra(Intent.EXTRA_TEXT, shareText);
                    target.setType(shareType);
                    if (imageFile != null) {
                        Context context = SmartApplication.getInstance();
                        // The authority string must match a FileProvider declared by the app. From
                        // Lollipop the read grant travels as an intent flag; earlier versions
                        // grant it directly to the target package.
                        Uri imageUri = FileProvider.getUriForFile(context,
                                "com.dorsatro.secretlove.gameshare.fileprovider", imageFile);
                        target.putExtra(Intent.EXTRA_STREAM, imageUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        else
                            context.grantUriPermission(packageName, imageUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    target.setComponent(new ComponentName(packageName, componentName));
                    targetedShareIntents.add(target);
                }
            }
            if (!targetedShareIntents.isEmpty()) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    // The last targeted intent becomes the chooser's base and the rest go in
                    // EXTRA_INITIAL_INTENTS, so every match appears. For example, with three
                    // matches the third is the base and the other two are initial intents.
                    Intent chooserIntent = Intent.createChooser(
                            targetedShareIntents.remove(targetedShareIntents.size() - 1),
                            activity.getText(R.string.share)
                    );
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            targetedShareIntents.toArray(new Parcelable[0])
                    );
                    // The lock is set just before launching, and onShareResult clears it for
                    // request code 13579.
                    CommonFunction.getInstance().setAppSessionLock(true);
                    activity.startActivityForResult(chooserIntent, 13579);
                }
            }
        }
    }

    /**
     * Ignored until reset() has run. imagePath may be null or blank for a text-only share.
     */
    public void setShareContent(String title, String body, String link, String imagePath) {
        if (!ready)
            return;
        // For example, "Title", "Body" and "Link" become "Title\nBody\nLink".
        shareText = title + "\n" + body + "\n" + link;
        shareImagePath = imagePath;
    }

    /**
     * Reacts only to request code 13579. RESULT_OK with a non-null intent reports "1" and anything
     * else reports "0", and only when getCommonCallback() is true. The session lock is released in
     * both cases.
     */
    public void onShareResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 13579) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                if (CommonFunction.getInstance().getCommonCallback())
                    CommonFunction.onCommonCallback("GameShare", "1");
            } else {
                if (CommonFunction.getInstance().getCommonCallback())
                    CommonFunction.onCommonCallback("GameShare", "0");
            }
            CommonFunction.getInstance().setAppSessionLock(false);
        }
    }

    public void sendEmail(String address, String subject, String message) {
        if (!ready)
            return;
        sendEmailIntent(address, subject, message);
    }

    private File findAssetFile(String filename) {
        Resources res = SmartApplication.getInstance().getResources();
        AssetManager mgr = res.getAssets();
        File f = null;
        InputStream stream;
        try {
            stream = mgr.open(filename);
            int length = stream.available();
            stream.close();
        } catch (IOException e) {
            f = null;
        }
        return f;
    }

    /**
     * The outer loop walks the resolved activities in PackageManager order, so the first activity
     * whose package contains any listed fragment wins, regardless of the order of the packages
     * array. It returns the same intent with its component set, or null when nothing matches.
     */
    private Intent findIntentForPackages(String[] packages, String type) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType(type);
        List<ResolveInfo> matches = null;
        try {
            PackageManager manager = SmartApplication.getInstance().getPackageManager();
            matches = manager.queryIntentActivities(i, 0);
        } catch (Exception e) {
        }
        if (matches != null) {
            for (ResolveInfo info : matches) {
                for (String pkg : packages) {
                    String packageName = info.activityInfo.packageName;
                    if (packageName.contains(pkg)) {
                        i.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                        return i;
                    }
                }
            }
        }
        return null;
    }

    private void sendEmailIntent(String address, String subject, String message) {
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            try {
                // Package fragments are matched as substrings.
                String[] packageNames = {"com.google.android.gm", "android.email"};
                Intent intent = findIntentForPackages(packageNames, "text/plain");
                // With no mail app, the market page for the first package is opened. An exception
                // there, such as no app to handle it, is only printed.
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    String url = "market://details?id=" + packageNames[0];
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } else {
                    // EXTRA_EMAIL takes an array, so the single address is wrapped in a
                    // one-element array.
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
