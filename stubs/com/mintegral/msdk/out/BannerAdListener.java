// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void closeFullScreen();
    void onClick();
    void onCloseBanner();
    void onLoadFailed(String message);
    void onLoadSuccessed();
    void onLogImpression();
    void onLeaveApp();
    void showFullScreen();
}
