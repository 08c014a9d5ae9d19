// Stand-in for the IronSource SDK (not available here): plain behaviour, only the members this project calls.
package a.f.c.w0;

public class l {
    public final String name;

    public l(String name) {
        this.name = name;
    }
}
