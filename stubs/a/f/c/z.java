// Stand-in for the IronSource SDK (not available here): plain behaviour, only the members this project calls.
package a.f.c;

import a.f.c.x0.a_2;
import android.content.Context;
import android.widget.FrameLayout;

/** Banner view: a plain view; y loads and destroys it. */
public class z extends FrameLayout {
    final s size;
    a_2 listener;
    boolean destroyed;

    z(Context context, s size) {
        super(context);
        this.size = size;
    }

    public void setBannerListener(a_2 listener) {
        this.listener = listener;
    }

    public s getSize() {
        return size;
    }
}
