// Stand-in for the AnyThink core SDK's native ad event listener (not available here): only the methods this project implements; the stand-in reports none.
package com.anythink.nativead.api;

public interface d_2 {
    void a(ATNativeAdView view, a.b.b.b.a_2 info);

    void b(ATNativeAdView view, a.b.b.b.a_2 info);

    void a(ATNativeAdView view);

    void b(ATNativeAdView view);

    void a(ATNativeAdView view, int progress);
}
