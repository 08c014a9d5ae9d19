// Stand-in for the Firebase SDK (not available here): keeps the values it is given, only the members this project calls.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile Boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** The last value set, or null if none was. */
    public Boolean getCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }
}
