/*
 * Replaces a view's background with a solid shape in a color resource, its corners rounded by
 * radius pixels.
 */
package com.melsanor.comm_core.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class DrawableUtils {
    public static void setRoundBg(View view, int radius, int colorRes) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(CommonUtils.getColor(colorRes));
        view.setBackground(bg);
    }
}
