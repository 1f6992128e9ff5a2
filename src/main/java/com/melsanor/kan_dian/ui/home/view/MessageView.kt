/*
 * Bell icon with a red count badge, built in code inside a `RelativeLayout`. `setMessageCount`
 * sets the icon tint and the count and shows or hides the badge; `readMsg` only hides the badge.
 */
package com.melsanor.kan_dian.ui.home.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.melsanor.kan_dian.R

class MessageView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val ivBell = ImageView(context)
    private val tvCount = TextView(context)

    init {
        // Raw pixels, not dp, so the bell's spacing varies with screen density.
        ivBell.setPadding(16, 16, 16, 16)
        addView(ivBell)
        tvCount.setTextColor(Color.WHITE)
        tvCount.textSize = 9f
        tvCount.gravity = Gravity.CENTER
        tvCount.minWidth = 28
        // A corner radius larger than half the badge height rounds the ends, giving a pill or
        // circle shape.
        tvCount.background = GradientDrawable().apply { setColor(Color.RED); cornerRadius = 99f }
        // Added after the bell and aligned right, so the badge draws over the bell's top-right
        // corner.
        addView(tvCount, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(ALIGN_PARENT_RIGHT) })
        // This starts the view with the black icon and the badge hidden.
        setMessageCount(0)
    }

    fun setMessageCount(count: Int?, dark: Boolean = true) {
        ivBell.setImageResource(if (dark) R.mipmap.ic_home_message_black else R.mipmap.ic_home_message_white)
        // A null count sets the text to "null", but the next line still hides the badge, because
        // null is treated as 0. For example, 3 shows "3", while 0 or null hides the badge.
        tvCount.text = count.toString()
        tvCount.visibility = if ((count ?: 0) > 0) VISIBLE else GONE
    }

    fun readMsg() {
        // The count text stays as it was; a later `setMessageCount` with a positive count shows
        // the badge again.
        tvCount.visibility = GONE
    }
}
