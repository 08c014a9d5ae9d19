// Stand-in for the Firebase SDK (not available here): keeps the values it is given, only the members this project calls.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private volatile Boolean collectionEnabled;

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** The last value set, or null if none was. */
    public Boolean getAnalyticsCollectionEnabled() {
        return collectionEnabled;
    }
}
