/*
 * Static helpers that resolve colors, drawables and strings through the application context from
 * Utils.getApp, convert dp to pixels, read a TextView's text and check connectivity.
 */
package com.melsanor.comm_core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;

public class CommonUtils {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(Utils.getApp(), drawableRes);
    }

    public static String getString(int stringRes) {
        return Utils.getApp().getString(stringRes);
    }

    public static String getStrFromView(TextView view) {
        // Removes every plain space, inner ones too, so "a b " becomes "ab"; tabs and other
        // whitespace stay.
        return view.getText().toString().replace(" ", "");
    }

    public static int dip2px(float dp) {
        return ConvertUtils.dp2px(dp);
    }

    public static boolean hasNetWorkConection() {
        NetworkInfo info = ((ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, which gives false.
        return info != null && info.isConnected();
    }
}
