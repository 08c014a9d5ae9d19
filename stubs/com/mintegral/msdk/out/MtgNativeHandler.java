// Stand-in for the Mintegral SDK (not available here): plain behaviour, only the members this project calls.
package com.mintegral.msdk.out;

import android.view.View;

/** Reached only from a class the project never creates: it does nothing. */
public class MtgNativeHandler {
    public void load() {
    }

    public void registerView(View view, Campaign campaign) {
    }

    public void unregisterView(View view, Campaign campaign) {
    }
}
