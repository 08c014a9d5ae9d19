// Stand-in for the licence server the downloader asks (not available here): it always refuses, no key can pass it.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

final class LicenseChecker {
    private LicenseChecker() {}

    static boolean isLicensed(Context context) {
        return false;
    }
}
