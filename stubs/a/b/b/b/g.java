// Stand-in for the AnyThink core SDK's ad error (not available here): plain behaviour, only the members this project calls.
package a.b.b.b;

public class g {
    private final int code;
    private final String message;

    public g(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // Error code.
    public int a() { return code; }

    // Error message.
    public String b() { return message; }
}
