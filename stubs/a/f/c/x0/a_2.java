// Stand-in for the IronSource SDK (not available here): plain behaviour, only the members this project calls.
package a.f.c.x0;

import a.f.c.u0.b_2;

/** Banner events: a() loaded, a(b_2) load failed, b() clicked. */
public interface a_2 {
    void a();
    void a(b_2 error);
    void b();
}
