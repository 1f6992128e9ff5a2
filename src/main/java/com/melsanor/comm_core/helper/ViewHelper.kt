/*
 * Top-level Kotlin helpers that forward visibility changes, dp conversion, network checks and
 * image loading to platform and project utilities.
 */
package com.melsanor.comm_core.helper

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.comm_core.utils.GlideUtils

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

/**
 * Uses the application's display density; for example, 10dp at density 2.0 gives 20.0 px, kept as
 * a float.
 */
fun dp2px(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Utils.getApp().resources.displayMetrics)

fun hasNetWorkConection(): Boolean = CommonUtils.hasNetWorkConection()

/**
 * Rounds the corners by radius dp instead of cropping the image to a full circle.
 */
fun ImageView.loadCircleImg(url: String?, radius: Int) = GlideUtils.loadCircleImg(this, url, radius)
