/*
 * Singleton that holds switches the game sets, plus a session lock, and forwards the host
 * activity's lifecycle calls to the download, share and ad managers. The static callbacks format
 * their event name and arguments into one space-separated log line. Nothing in this class reads
 * the switches except their getters, so the callbacks fire whatever the switches say. initInstance
 * touches the consent, notification, network and download singletons in that order.
 */
package com.dorsatro.gameengine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorsatro.secretlove.ShareManager;

/**
 * The bridge to the native game. The game sets the callback flags and reads the session lock; the
 * static callbacks are the game's entry points. The game's library is not part of this source, so
 * each callback hands its event on by writing it to the log under the tag "CommonFunction".
 */
public class CommonFunction {
    private static final String TAG = "CommonFunction";
    /**
     * Created on the first call to getInstance.
     */
    private static CommonFunction instance;

    /**
     * Each flag starts false and is only stored and returned here.
     */
    private boolean commonCallback = false;
    private boolean networkCallback = false;
    private boolean downloadCallback = false;
    private boolean interstitialCallback = false;
    private boolean videoCallback = false;
    private boolean appSessionLock = false;

    /**
     * Synchronized, so threads that race on the first call still share one instance.
     */
    public static synchronized CommonFunction getInstance() {
        if (CommonFunction.instance == null)
            CommonFunction.instance = new CommonFunction();
        return CommonFunction.instance;
    }

    private CommonFunction() {

    }

    /**
     * Joins the parts with single spaces and no leading space. For example,
     * ("onNetworkConnection", true, "h") logs "onNetworkConnection true h", and a null part is
     * written as "null".
     */
    private static void toGame(Object... event) {
        StringBuilder line = new StringBuilder();
        // The space is skipped while the builder is still empty, so an empty first part also
        // leaves the second part without a space.
        for (Object part : event)
            line.append(line.length() == 0 ? "" : " ").append(part);
        Log.i(TAG, line.toString());
    }

    public static void onAdsInterstitialReady() {
        toGame("onAdsInterstitialReady");
    }

    public static void onAdsInterstitialStarted() {
        toGame("onAdsInterstitialStarted");
    }

    public static void onAdsInterstitialClosed() {
        toGame("onAdsInterstitialClosed");
    }

    public static void onAdsInterstitialReward() {
        toGame("onAdsInterstitialReward");
    }

    public static void onAdsInterstitialFailed() {
        toGame("onAdsInterstitialFailed");
    }

    public static void onAdsVideoReady() {
        toGame("onAdsVideoReady");
    }

    public static void onAdsVideoStarted() {
        toGame("onAdsVideoStarted");
    }

    public static void onAdsVideoClosed() {
        toGame("onAdsVideoClosed");
    }

    public static void onAdsVideoReward() {
        toGame("onAdsVideoReward");
    }

    public static void onAdsVideoFailed() {
        toGame("onAdsVideoFailed");
    }

    public static void onCommonCallback(String name, String value) {
        // Logs the name and value as given, whether or not the commonCallback flag is set.
        toGame("onCommonCallback", name, value);
    }

    public static void onNetworkConnection(boolean success, String host) {
        toGame("onNetworkConnection", success, host);
    }

    public static void onDownloadStateChanged(int newState) {
        toGame("onDownloadStateChanged", newState);
    }

    public static void onDownloadProgressUpdated(long overallTotal, long overallProgress,
                                                 long timeRemaining, float currentSpeed) {
        // The values appear in parameter order: total, progress, time remaining, then speed in its
        // float form.
        toGame("onDownloadProgressUpdated", overallTotal, overallProgress, timeRemaining, currentSpeed);
    }

    public boolean getCommonCallback() {
        return commonCallback;
    }

    public void setCommonCallback(boolean enabled) {
        commonCallback = enabled;
    }

    public boolean getNetworkCallback() {
        return networkCallback;
    }

    public void setNetworkCallback(boolean enabled) {
        networkCallback = enabled;
    }

    public boolean getDownloadCallback() {
        return downloadCallback;
    }

    public void setDownloadCallback(boolean enabled) {
        downloadCallback = enabled;
    }

    public boolean getInterstitialCallback() {
        return interstitialCallback;
    }

    public void setInterstitialCallback(boolean enabled) {
        interstitialCallback = enabled;
    }

    public boolean getVideoCallback() {
        return videoCallback;
    }

    public void setVideoCallback(boolean enabled) {
        videoCallback = enabled;
    }

    public boolean getAppSessionLock() {
        return appSessionLock;
    }

    public void setAppSessionLock(boolean locked) {
        appSessionLock = locked;
    }

    /**
     * Initialises the singletons whose calls wait for it.
     */
    public void initInstance() {
        ConsentManager.getInstance().initialize();
        NotificationScheduler.getInstance().loadSettings();
        NetworkChecker.getInstance().init();
        ExpansionDownloadManager.getInstance().init();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every activity result goes to ShareManager, with no filtering on the request code.
        ShareManager.getInstance().onShareResult(requestCode, resultCode, intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
        // Pairs with the disconnect in onStop, so the download manager is connected only between
        // start and stop.
        ExpansionDownloadManager.getInstance().connect();
    }

    public void onStop() {
        ExpansionDownloadManager.getInstance().disconnect();
    }

    public void onResume() {
        // Resumes the three ad managers in a fixed order; onPause pauses the same three in the
        // same order.
        AdManager.getInstance().resumeAll();
        AdManager3.getInstance().onResume();
        AdManager4.getInstance().resumeNativeAds();
    }

    public void onPause() {
        AdManager.getInstance().pauseAll();
        AdManager3.getInstance().onPause();
        AdManager4.getInstance().pauseNativeAds();
    }

    public void onDestroy() {
        // Only AdManager and AdManager4 get a release call when the activity is destroyed.
        AdManager.getInstance().destroyAll();
        AdManager4.getInstance().releaseBannerAds();
    }
}
