// Stand-in for the Firebase SDK (not available here): keeps the values it is given, only the members this project calls.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private volatile Boolean autoInit;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Turns auto-init on or off. */
    public void a(boolean enabled) {
        autoInit = enabled;
    }

    /** The last value given to a(boolean), or null if none was. */
    public Boolean getAutoInitEnabled() {
        return autoInit;
    }
}
