// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    private Map<String, String> configuration;
    private final Map<String, Integer> privateInfo = new HashMap<>();

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_key", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        this.configuration = configuration;
    }

    public Map<String, String> getConfiguration() {
        return configuration;
    }

    /**
     * In this stub the context is ignored and the value is only stored, while the Mintegral SDK
     * also applies the user's privacy setting.
     */
    public void setUserPrivateInfoType(Context context, String key, int value) {
        privateInfo.put(key, value);
    }

    public Integer getUserPrivateInfoType(String key) {
        return privateInfo.get(key);
    }
}
