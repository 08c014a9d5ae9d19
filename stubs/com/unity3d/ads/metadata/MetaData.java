// Stand-in for the Unity Ads SDK (not available here): keeps the values it is given, only the members this project calls.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Values set here take effect on commit(); committed values stay readable through getCommitted. */
public class MetaData {
    private static final Map<String, Object> COMMITTED = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        COMMITTED.putAll(values);
    }

    /** The last committed value for the key, or null. */
    public static Object getCommitted(String key) {
        return COMMITTED.get(key);
    }
}
