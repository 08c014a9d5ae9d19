package com.anythink.nativead.adapter;

import sdk.core.common.api.CustomNativeEventListener;

/**
 * Base of the native ad wrappers. A click on the ad is passed to the event listener the host set.
 */
public abstract class NativeAdData {
    private CustomNativeEventListener nativeEventListener;

    public void setNativeEventListener(CustomNativeEventListener listener) {
        this.nativeEventListener = listener;
    }

    public void notifyAdClicked() {
        if (this.nativeEventListener != null) {
            this.nativeEventListener.onAdClicked(this);
        }
    }
}
