// Stand-in for the IronSource SDK (not available here): plain behaviour, only the members this project calls.
package a.f.c.u0;

public class b_2 {
    public final int code;
    public final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
