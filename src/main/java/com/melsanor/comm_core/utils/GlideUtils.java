/*
 * Static Glide loaders for an ImageView, each bound to the view's lifecycle: a plain load, a full
 * circle crop, and a rounded-corner variant.
 */
package com.melsanor.comm_core.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    public static void loadNormalImg(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadCircleImg(ImageView view, String url) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    // radius in dp
    public static void loadCircleImg(ImageView view, String url, int radius) {
        // The dp radius becomes pixels before RoundedCorners, so 8 at density 2 rounds corners by
        // 16 px; unlike the two-argument overload, this one never crops to a circle.
        Glide.with(view).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(CommonUtils.dip2px(radius)))).into(view);
    }
}
