// Stand-in for the Tapjoy SDK (not available here): plain behaviour, only the members this project calls.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
