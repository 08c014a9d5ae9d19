// Stand-in for the AnyThink core SDK's interstitial listener (not available here): only the methods this project implements.
package a.b.d.b;

public interface b_2 {
    // Loaded.
    void c();

    // Load failed.
    void b(a.b.b.b.g error);

    // Shown.
    void b(a.b.b.b.a_2 info);

    // Closed.
    void a(a.b.b.b.a_2 info);

    // Show failed.
    void a(a.b.b.b.g error);

    // Other events (not reported by the stand-in).
    void c(a.b.b.b.a_2 info);

    void a();

    void b();
}
