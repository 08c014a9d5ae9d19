// Stand-in for the SDKBox/Cocos2d-x game activity (engine not available here): plain behaviour, only the members this project calls.
package com.sdkbox.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SDKBoxActivity extends Activity {
    protected FrameLayout mFrameLayout;
    private GLView glView;
    private boolean enableVirtualButton = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        glView = new GLView(this);
        mFrameLayout.addView(glView);
        setContentView(mFrameLayout);
    }

    public GLView getGLSurfaceView() {
        return glView;
    }

    public void setEnableVirtualButton(boolean enable) {
        enableVirtualButton = enable;
    }

    public boolean isEnableVirtualButton() {
        return enableVirtualButton;
    }

    /** Plain view in place of the game's GL surface; it only keeps the multitouch flag. */
    public static class GLView extends View {
        private boolean multipleTouchEnabled = true;

        public GLView(Context context) {
            super(context);
        }

        public void setMultipleTouchEnabled(boolean enabled) {
            multipleTouchEnabled = enabled;
        }

        public boolean isMultipleTouchEnabled() {
            return multipleTouchEnabled;
        }
    }
}
