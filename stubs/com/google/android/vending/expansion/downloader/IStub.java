// Stand-in for the APK expansion downloader library (not available here): plain behaviour, only the members this project calls.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

/** The client's side of the connection: a binds the service, b unbinds it. */
public interface IStub {
    void a(Context context);

    void b(Context context);

    Messenger getMessenger();
}
