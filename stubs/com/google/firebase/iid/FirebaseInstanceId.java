// Stand-in for the Firebase SDK (not available here): keeps the values it is given, only the members this project calls.
package com.google.firebase.iid;

import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private int deletions;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Only counts the call; the real one does network I/O, hence the IOException. */
    public synchronized void deleteInstanceId() throws IOException {
        deletions++;
    }

    public synchronized int getDeletions() {
        return deletions;
    }
}
