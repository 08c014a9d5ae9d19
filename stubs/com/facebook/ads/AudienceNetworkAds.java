// Stand-in for the Facebook Audience Network SDK (not available here): plain behaviour, only the members this project calls.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /** There is no separate ad process here. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
