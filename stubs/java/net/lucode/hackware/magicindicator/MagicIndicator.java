// Stand-in for MagicIndicator (not served by any registry): frame holding a navigator.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        mNavigator = navigator;
        removeAllViews();
        addView((View) navigator, -1, -1);
        navigator.onAttachToMagicIndicator();
    }

    public void onPageSelected(int position) {
        // No null check here; MagicIndicator skips the call when no navigator is set.
        mNavigator.onPageSelected(position);
    }
}
