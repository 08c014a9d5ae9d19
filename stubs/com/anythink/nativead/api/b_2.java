// Stand-in for the AnyThink core SDK's native ad renderer (not available here): only the methods this project implements.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface b_2<T> {
    // Creates the ad's view.
    View a(Context context, int type);

    // Fills the view with the ad's content.
    void a(View view, T ad);
}
