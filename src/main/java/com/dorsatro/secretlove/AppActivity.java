/*
 * Main game activity built on SDKBoxActivity. It forwards lifecycle, permission and result
 * callbacks to the CommonFunction singleton, registers itself and an ad container with
 * SmartApplication, creates the notification channel, and opens URLs passed in intent extras under
 * openurl. onCreate stops early in the Audience Network ad process and for a non-root duplicate
 * launch, and in those cases none of the setup runs. onDestroy checks which activity is
 * registered, so only the instance that did the setup tears down CommonFunction.
 */
package com.dorsatro.secretlove;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dorsatro.gameengine.CommonFunction;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sdkbox.plugin.SDKBoxActivity;

public class AppActivity extends SDKBoxActivity {
    /**
     * Also handles the launch intent's extras, so an openurl given at launch is acted on once
     * during onCreate; later ones arrive through onNewIntent.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = getString(R.string.default_channel_id);
            CharSequence name = getString(R.string.default_channel_name);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW));
        }
        handleExtras(getIntent().getExtras());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CommonFunction.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so the activity and game state
        // stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // In the ad process nothing is registered with SmartApplication, so this instance's
        // onDestroy leaves CommonFunction alone.
        if (AudienceNetworkAds.isInAdsProcess(this))
            return;
        // Android launches another instance of the root activity into an existing task
        //  so finish this one and skip the rest of the setup.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // From Android P, lets the window draw into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Registered so that getActivity() callers such as ShareManager and NotificationScheduler
        // reach this instance. SmartApplication holds it only weakly.
        SmartApplication.getInstance().setActivity(this);

        // An empty, non-focusable container is added to the base layout and handed to
        // SmartApplication as the ad layout, so it doesn't take focus from the game view.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setFocusable(false);
        mFrameLayout.addView(frameLayout);
        SmartApplication.getInstance().setAdsLayout(frameLayout);

        getGLSurfaceView().setMultipleTouchEnabled(false);
        CommonFunction.getInstance().initInstance();
        CommonFunction.getInstance().onCreate(savedInstanceState);

        createNotificationChannel();

        // Crash collection is switched on here without consulting ConsentManager.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Only the instance that did the setup tears it down; a skipped one leaves it alone.
        if (SmartApplication.getInstance().getActivity() == this) {
            CommonFunction.getInstance().onDestroy();
            SmartApplication.getInstance().setActivity(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleExtras(intent.getExtras());
    }

    @Override
    protected void onPause() {
        CommonFunction.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommonFunction.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonFunction.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CommonFunction.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonFunction.getInstance().onStart();
        // Clears every notification this app is showing each time the activity becomes visible.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    @Override
    protected void onStop() {
        CommonFunction.getInstance().onStop();
        super.onStop();
    }

    /**
     * If the openurl key is present but maps to null, getString returns "about:blank". The view
     * intent carries no component or selector, so the system picks a handler that accepts the
     * BROWSABLE category.
     */
    private void handleExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("openurl")) {
                String url = extras.getString("openurl", "about:blank");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        }
    }
}
