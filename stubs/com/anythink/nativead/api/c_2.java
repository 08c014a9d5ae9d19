// Stand-in for the AnyThink core SDK's native load listener (not available here): only the methods this project implements.
package com.anythink.nativead.api;

public interface c_2 {
    // Loaded.
    void a();

    // Load failed.
    void a(a.b.b.b.g error);
}
