// Stand-in for the IronSource SDK (not available here): plain behaviour, only the members this project calls.
package a.f.c.x0;

import a.f.c.u0.b_2;

/** Interstitial events: a() ready, a(b_2) load failed, d() opened, e() show succeeded, b() closed, b(b_2) show failed, c() clicked. */
public interface k {
    void a();
    void a(b_2 error);
    void b(b_2 error);
    void c();
    void d();
    void e();
    void b();
}
