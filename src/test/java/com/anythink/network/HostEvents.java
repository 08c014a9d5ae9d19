package com.anythink.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.core.common.error.LoadResult;

/**
 * The mediation host's side in the adapter tests: its listeners record each call as the method
 * name, plus " platformCode|platformMsg" of an error and " size" of a list of ads.
 */
public final class HostEvents {
    public final List<String> events = new ArrayList<>();
    public Object[] lastArgs;

    public <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            String e = m.getName();
            for (Object a : args) {
                if (a instanceof LoadResult) e += " " + ((LoadResult) a).getPlatformCode() + "|" + ((LoadResult) a).getPlatformMsg();
                if (a instanceof List) e += " " + ((List<?>) a).size();
            }
            events.add(e);
            lastArgs = args;
            return null;
        }));
    }

    public static Map<String, Object> params(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs only the next posted step (e.g. the "shown" of a show, so a click can come before "closed"). */
    public static void step() {
        shadowOf(Looper.getMainLooper()).runOneTask();
    }
}
