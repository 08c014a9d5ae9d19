/*
 * Application subclass that publishes itself through a static getInstance set in onCreate. It
 * holds weak references to the current activity and the ad container, so other classes can reach
 * them without keeping them alive. It registers itself for activity lifecycle callbacks, all of
 * which are empty, and starts a StartupThread while creating.
 */
package com.dorsatro.secretlove;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.multidex.MultiDexApplication;

import java.lang.ref.WeakReference;

import vendor.startup.task.StartupThread;

public class SmartApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "SmartApplication";
    /**
     * Null before onCreate and after onTerminate; callers throughout the app dereference it
     * directly.
     */
    private static SmartApplication _instance;
    /**
     * Weak, so getActivity() returns null if it was never set, was set to null, or has been
     * collected.
     */
    private WeakReference<Activity> _activity;
    private WeakReference<FrameLayout> _adsLayout;

    public SmartApplication() {
        super();
    }

    public static SmartApplication getInstance() {
        return _instance;
    }

    public Activity getActivity() {
        return _activity != null ? _activity.get() : null;
    }

    public FrameLayout getAdsLayout() {
        return _adsLayout != null ? _adsLayout.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published before the callbacks and the startup thread so that code they
        // run can call getInstance().
        SmartApplication._instance = this;
        this.registerActivityLifecycleCallbacks(this);
        new StartupThread().start();
    }

    @Override
    public void onTerminate() {
        SmartApplication._instance = null;
        // Dropping the references makes both getters return null afterwards.
        _activity = null;
        _adsLayout = null;
        super.onTerminate();
    }

    /**
     * Passing null wraps null rather than clearing the field; getActivity() returns null either
     * way.
     */
    public void setActivity(Activity activity) {
        _activity = new WeakReference<>(activity);
    }

    public void setAdsLayout(FrameLayout adsLayout) {
        _adsLayout = new WeakReference<>(adsLayout);
    }
}
