// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk.out;

public interface Campaign {
    String getIconUrl();
    String getAppName();
    String getAppDesc();
    String getAdCall();
}
