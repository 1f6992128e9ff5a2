// Stand-in for ImmersionBar 3.0 (not served by any registry): status bar window flags.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean fits, transparent;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparent = true;
        return this;
    }

    /**
     * Ignored in this stub; in the library, enabling this turns status bar icons dark over light
     * bars.
     */
    public ImmersionBar autoDarkModeEnable(boolean enable) {
        return this;
    }

    /**
     * Also ignored here.
     */
    public ImmersionBar navigationBarEnable(boolean enable) {
        return this;
    }

    public void init() {
        Window w = activity.getWindow();
        View decor = w.getDecorView();
        if (transparent) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
        View content = ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) content.setFitsSystemWindows(fits);
    }
}
