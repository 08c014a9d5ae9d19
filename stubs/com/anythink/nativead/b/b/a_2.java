// Stand-in for the AnyThink core SDK's native banner settings (not available here): only the fields this project sets.
package com.anythink.nativead.b.b;

public class a_2 {
    // Banner size (c_2.BANNER_SIZE_AUTO).
    public int h;

    // Colour.
    public int d;
}
