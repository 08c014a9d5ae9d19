// Stand-in for the AnyThink core SDK's native ad content (not available here): carries only its unit id, as title.
package com.anythink.nativead.c.b;

import android.view.View;
import android.widget.FrameLayout;

public class a_2 {
    private final String title;

    public a_2(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }

    // Everything else is absent.
    public View getAdMediaView(FrameLayout parent, int width) { return null; }

    public View getAdIconView() { return null; }

    public String getIconImageUrl() { return null; }

    public String getAdChoiceIconUrl() { return null; }

    public String getMainImageUrl() { return null; }

    public String getDescriptionText() { return null; }

    public String getCallToActionText() { return null; }

    public String getAdFrom() { return null; }

    public boolean isNativeExpress() { return false; }
}
