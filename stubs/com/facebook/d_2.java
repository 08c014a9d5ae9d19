// Stand-in for a class of the Facebook SDK (not available here; the name is the obfuscated one the code uses): keeps the values it is given.
package com.facebook;

/** Three consent switches set by a(..), b(..) and c(..), then c() applies them (counted here). */
public final class d_2 {
    private static volatile Boolean a;
    private static volatile Boolean b;
    private static volatile Boolean c;
    private static volatile int applied;

    private d_2() {
    }

    public static void a(boolean value) {
        a = value;
    }

    public static void b(boolean value) {
        b = value;
    }

    public static void c(boolean value) {
        c = value;
    }

    public static synchronized void c() {
        applied++;
    }

    /** The last values given (null if none), and how many times c() ran. */
    public static Boolean getA() {
        return a;
    }

    public static Boolean getB() {
        return b;
    }

    public static Boolean getC() {
        return c;
    }

    public static int getApplied() {
        return applied;
    }
}
