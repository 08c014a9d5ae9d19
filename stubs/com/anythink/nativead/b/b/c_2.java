// Stand-in for the AnyThink core SDK's native banner sizes (not available here): only the constant this project uses.
package com.anythink.nativead.b.b;

public class c_2 {
    public static final int BANNER_SIZE_AUTO = 0;
}
