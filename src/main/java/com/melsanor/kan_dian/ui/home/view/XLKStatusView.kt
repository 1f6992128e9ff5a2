/*
 * Draws a course status tag in a series course list. setStatus picks the text, text colour,
 * background and left icon from a numeric status, and styles it differently when the kind string
 * is XILIEKE_TODAY. animController turns on a redraw loop: each onDraw with startAnim set paints a
 * rotating white wedge over the left icon and posts mRunnable, which invalidates again.
 */
package com.melsanor.kan_dian.ui.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.comm_core.utils.DrawableUtils
import com.melsanor.kan_dian.R

/**
 * desc   : 系列课课程列表中的课程状态TagView
 */
class XLKStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {

    /**
     * Kind strings passed as the first argument of setStatus; only XILIEKE_TODAY changes the
     * styling.
     */
    companion object {
        val XULIANYING = "XULIANYING"
        val XILIEKE = "XILIEKE"
        val XILIEKE_TODAY = "XILIEKE_TODAY"
    }


    /**
     * Left icon used when the next setStatus call matches no status branch. Each branch replaces
     * it, so it keeps the last value set.
     */
    private var drawableLeft: Drawable? = resources.getDrawable(R.mipmap.ic_xilieke_replay_left)

    /**
     * Status 0 shows 未开始 (not started), 1 shows 直播中 (live), 2 shows 有重播 (has replay) and 3 shows
     * 已结束 (ended). A null or other status makes the view visible but keeps the earlier text,
     * colour and background.
     */
    fun setStatus(s: String, status: Int?) {
        visibility = View.VISIBLE
        when (status) {
            2 -> {
                setTextColor(CommonUtils.getColor(R.color.cl_FC8D40))
                drawableLeft = resources.getDrawable(R.mipmap.ic_xilieke_item_child_replay_left)
                background = CommonUtils.getDrawable(R.drawable.shape_xilieke_item_child_replay)
                // Both regular kinds keep the styling set just above; only the today kind
                // overrides it.
                if (s == XULIANYING || s == XILIEKE) {
                } else if (s == XILIEKE_TODAY) {
                    setTextColor(CommonUtils.getColor(R.color.white))
                    drawableLeft = resources.getDrawable(R.mipmap.ic_xilieke_replay_left)
                    background = CommonUtils.getDrawable(R.drawable.shape_today_not_start)
                }
                text = "有重播"
            }
            1 -> {
                setTextColor(CommonUtils.getColor(R.color.white))
                drawableLeft = resources.getDrawable(R.mipmap.ic_xilieke_item_child_live_left)
                if (s == XILIEKE_TODAY) {
                    drawableLeft = resources.getDrawable(R.mipmap.ic_xilieke_today_live_left)
                    setTextColor(CommonUtils.getColor(R.color.cl_FE9554))
                    // For today live items, the background comes from DrawableUtils.setRoundBg
                    // rather than from a shape drawable.
                    DrawableUtils.setRoundBg(this, 16, R.color.white)
                } else
                    background = CommonUtils.getDrawable(R.drawable.shape_xilieke_item_child_live)
                text = "直播中"
            }
            0 -> {
                setTextColor(CommonUtils.getColor(R.color.white))
                background = CommonUtils.getDrawable(R.drawable.shape_xilieke_item_child_not_start)
                drawableLeft = resources.getDrawable(R.mipmap.ic_untoday_left)
                if (s == XULIANYING || s == XILIEKE) {
                } else if (s == XILIEKE_TODAY) {
                    background = CommonUtils.getDrawable(R.drawable.shape_today_not_start)
                    drawableLeft = resources.getDrawable(R.mipmap.ic_today_left)
                }

                text = "未开始"
            }
            3 -> {
                setTextColor(CommonUtils.getColor(R.color.white))
                background = CommonUtils.getDrawable(R.drawable.shape_xilieke_item_child_not_start)
                // Ended items carry no left icon for any kind.
                drawableLeft = null
                if (s == XULIANYING || s == XILIEKE) {
                } else if (s == XILIEKE_TODAY) {
                    background = CommonUtils.getDrawable(R.drawable.shape_today_not_start)
                    drawableLeft = null
                }
                text = "已结束"
            }
        }
        // The icon is applied only here, after the branch has chosen it, and sized to its
        // intrinsic bounds.
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)

        invalidate()
    }

    /**
     * times counts animation frames and is never reset, so a restarted animation carries on from
     * its last angle.
     */
    var startAnim = false
    var mPaint = Paint()
    var times = 0

    /**
     * 播放动画
     */
    fun animController(startAnim: Boolean) {
        this.startAnim = startAnim
        invalidate()
    }

    /**
     * The wedge is drawn after super.onDraw, so it sits on top of the text and icon.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (startAnim) {
            animDraw(canvas)
        }
    }

    fun animDraw(canvas: Canvas?) {
        val drawable = compoundDrawables[0]
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = 1f
        mPaint.color = Color.WHITE
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        // The wedge's box matches the left icon: it starts at paddingLeft, is centred on the view
        // height and uses the icon's intrinsic size.
        val left = paddingLeft
        val right = left + drawable.intrinsicWidth
        val top = height / 2 - drawable.intrinsicHeight / 2
        val bottom = top + drawable.intrinsicHeight
        mPaint.style = Paint.Style.FILL
        // The start angle moves 5° per frame. At times=0 it is -45; at times=10 it is (50-45)%360
        // = 5. The sweep is 90°, and useCenter=true draws a filled wedge.
        canvas?.drawArc(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), ((times * 5 - 45) % 360).toFloat(), 90f, true, mPaint)
        times++
        postDelayed(mRunnable, 5)

    }

    /**
     * Because this invalidate triggers onDraw, which posts the runnable again, the loop runs until
     * startAnim is false.
     */
    var mRunnable = Runnable {
        invalidate()
    }

}
