// Stand-in for the AnyThink core SDK's loaded native ad (not available here): plain behaviour, only the members this project calls.
package com.anythink.nativead.api;

import android.view.View;

public class f_2 {
    private final com.anythink.nativead.c.b.a_2 content;

    f_2(com.anythink.nativead.c.b.a_2 content) {
        this.content = content;
    }

    // Event listener (the stand-in reports no events).
    public void a(d_2 listener) { }

    // Renders the ad into the container through the renderer.
    public void a(ATNativeAdView view, b_2<com.anythink.nativead.c.b.a_2> renderer) {
        View adView = renderer.a(view.getContext(), 0);
        renderer.a(adView, content);
        view.removeAllViews();
        view.addView(adView);
    }

    // Prepares the rendered view for clicks (nothing to do here).
    public void b(ATNativeAdView view) { }
}
