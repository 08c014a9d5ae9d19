// Stand-in for the APK expansion downloader library (not available here): plain behaviour, only the members this project calls.
package com.google.android.vending.expansion.downloader;

import android.os.Bundle;

public class DownloadProgressInfo {
    public long a; // overall total, bytes
    public long b; // overall progress, bytes
    public long c; // time remaining, ms
    public float d; // current speed

    public DownloadProgressInfo(long a, long b, long c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /** The data of a progress message (DownloaderClientMarshaller.MSG_PROGRESS). */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("a", a);
        bundle.putLong("b", b);
        bundle.putLong("c", c);
        bundle.putFloat("d", d);
        return bundle;
    }

    static DownloadProgressInfo fromBundle(Bundle bundle) {
        return new DownloadProgressInfo(bundle.getLong("a"), bundle.getLong("b"), bundle.getLong("c"), bundle.getFloat("d"));
    }
}
