/*
 * Holds the Tapjoy rewarded video network setting. It reports network type 10 and carries a GCM
 * sender string that callers set and read.
 */
package com.anythink.network.tapjoy;

import sdk.core.common.api.NetworkSetting;

public class TapjoyRewardedVideoSetting implements NetworkSetting {
    /**
     * Null until setGcmSender is called; the setter stores whatever it is given, null included.
     */
    private String gcmSender;

    public int getNetworkType() {
        return 10;
    }

    public String getGcmSender() {
        return this.gcmSender;
    }

    public void setGcmSender(String str) {
        this.gcmSender = str;
    }
}
