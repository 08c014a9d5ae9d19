// Stand-in for the IronSource SDK (not available here): plain behaviour, only the members this project calls.
package a.f.c;

/** Banner sizes: d is the 50 dp high banner, e the other one. */
public final class s {
    public static final s d = new s();
    public static final s e = new s();

    private s() {
    }
}
