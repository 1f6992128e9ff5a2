/*
 * setScroll(false) makes both touch hooks return false, so drags never scroll the list, while
 * children still get their touches and code can still scroll it.
 */
package com.melsanor.weight.question

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

//答题翻页列表：未交卷时禁止手动滑动，只能答题后代码翻页
class QuestionRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var canScroll = true

    fun setScroll(scroll: Boolean) {
        canScroll = scroll
    }

    override fun onInterceptTouchEvent(e: MotionEvent) = canScroll && super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent) = canScroll && super.onTouchEvent(e)
}
