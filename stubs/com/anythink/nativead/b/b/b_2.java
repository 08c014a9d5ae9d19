// Stand-in for the AnyThink core SDK's native banner listener (not available here): only the methods this project implements.
package com.anythink.nativead.b.b;

public interface b_2 {
    void onAdLoaded();

    // Load failed, with the error message.
    void b(String error);

    // Other events (not reported by the stand-in).
    void a();

    void a(String message);

    void a(a.b.b.b.a_2 info);

    void b(a.b.b.b.a_2 info);

    void c(a.b.b.b.a_2 info);
}
