/*
 * Keeps one process-wide map from cache key to a loaded ad object, reached through the static
 * instance. Callers add, look up and remove entries by the same key.
 */
package com.anythink.network.admob;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the loaded AdMob ads by the host's tracking cache key.
 */
public class AdMobATInitManager {
    private static final AdMobATInitManager instance = new AdMobATInitManager();
    private final Map<String, Object> cache = new HashMap<>();

    public static AdMobATInitManager getInstance() {
        return instance;
    }

    /**
     * Adding under a key that is already present replaces the earlier ad for that key.
     */
    public void addCache(String key, Object ad) {
        this.cache.put(key, ad);
    }

    public void removeCache(String key) {
        this.cache.remove(key);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public Object getCache(String key) {
        return this.cache.get(key);
    }
}
