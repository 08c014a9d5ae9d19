// Stand-in for the IronSource SDK (not available here): plain behaviour, only the members this project calls.
package a.f.c.x0;

import a.f.c.u0.b_2;
import a.f.c.w0.l;

/** Rewarded video events: a(boolean) availability changed, a(l) rewarded, b(l) clicked, c(b_2) show failed. */
public interface t {
    void a(boolean available);
    void onRewardedVideoAdOpened();
    void onRewardedVideoAdClosed();
    void a(l placement);
    void b(l placement);
    void c(b_2 error);
}
