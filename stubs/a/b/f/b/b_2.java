// Stand-in for the AnyThink core SDK's rewarded video listener (not available here): only the methods this project implements.
package a.b.f.b;

public interface b_2 {
    void onRewardedVideoAdLoaded();

    // Load failed.
    void a(a.b.b.b.g error);

    // Play started (shown).
    void e(a.b.b.b.a_2 info);

    // Reward earned.
    void c(a.b.b.b.a_2 info);

    // Closed.
    void a(a.b.b.b.a_2 info);

    // Play failed.
    void a(a.b.b.b.g error, a.b.b.b.a_2 info);

    // Other events (not reported by the stand-in).
    void b(a.b.b.b.a_2 info);

    void d(a.b.b.b.a_2 info);
}
