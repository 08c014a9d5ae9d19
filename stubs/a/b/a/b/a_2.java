// Stand-in for the AnyThink core SDK's banner listener (not available here): only the methods this project implements.
package a.b.a.b;

public interface a_2 {
    // Loaded.
    void a();

    // Load failed.
    void b(a.b.b.b.g error);

    // Other events (not reported by the stand-in).
    void a(a.b.b.b.g error);

    void a(a.b.b.b.a_2 info);

    void b(a.b.b.b.a_2 info);

    void c(a.b.b.b.a_2 info);

    void b();
}
