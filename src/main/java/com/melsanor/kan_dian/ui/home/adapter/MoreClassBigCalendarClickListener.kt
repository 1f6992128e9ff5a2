/*
 * Handles taps on a calendar course entry. A courseStatus of 0 or 3 only shows a short toast; any
 * other status opens VideoPlayActivity for that course.
 */
package com.melsanor.kan_dian.ui.home.adapter

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.ui.home.bean.CalendarClassBean
import com.melsanor.kan_dian.ui.live.VideoPlayActivity

internal class MoreClassBigCalendarClickListener(private val item: CalendarClassBean.ListBean.CoursesBean): View.OnClickListener {
    override fun onClick(view: View) {
        if (item.courseStatus == 0) {    //直播没开始
            ToastUtils.showShort(R.string.livenotstart)
            return
        } else if (item.courseStatus == 3) { //直播结束
            ToastUtils.showShort(R.string.liveover)
            return
        } else {
            // The course id and type are both passed on as strings.
            VideoPlayActivity.startVideoPlayActivityLocked(item.id.toString(), item.type.toString())
        }
    }
}
