/*
 * Shows a week calendar header with dots on days that have courses, plus a banner of the selected
 * day's courses. setData stores the week list, adds a scheme date for each course's day and
 * selects the entry flagged as today. The calendar's select listener also calls selectCalendar,
 * passing the chosen day's week value. selectCalendar maps that value to a list index, updates the
 * course count and the empty image, and binds the banner. Each banner item shows title, time and
 * type, and either opens playback or shows a toast, depending on course status.
 */
package com.melsanor.kan_dian.ui.home.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.ui.home.activity.MoreClassBigCalendarActivity
import com.melsanor.kan_dian.ui.home.bean.MoreClassBean
import com.melsanor.kan_dian.ui.live.VideoPlayActivity
import kotlinx.android.synthetic.main.view_moreclass_head.view.*

/**
 * 日历布局加点的涉及到 MoreClassHeadView
 */

class MoreClassHeadView : RelativeLayout {
    // A single Calendar object that setData reuses for every scheme date it adds; its year, month
    // and day are overwritten for each course.
    var calendar: Calendar
    // Entries are indexed Monday first, so index 0 holds week value 1 and index 6 holds week value
    // 0, as selectCalendar expects; the list is empty until setData runs.
    var list: List<MoreClassBean.CalendarListBean>

    constructor(context: Context):super(context){
        LayoutInflater.from(context).inflate(R.layout.view_moreclass_head, this)
        calendar = Calendar()
        list = ArrayList()
        cv_calendarview.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {}

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // Passes the week value of the tapped day, so selecting a day swaps the banner to
                // that day's courses.
                calendar?.let { selectCalendar(calendar.week) }
            }
        })
        tv_jump_big_calendar.setOnClickListener { ActivityUtils.startActivity(MoreClassBigCalendarActivity::class.java) }
    }

    fun setData(calendarListBean: List<MoreClassBean.CalendarListBean>?) {
        calendarListBean?.let {
            list = calendarListBean
            // The index i becomes a week value by adding one; for the last entry i is 6, giving 7,
            // which selectCalendar's else branch maps back to index 6.
            calendarListBean.forEachIndexed { i, it ->
                it.courses.forEach { b ->
                    val split = it.date.split("-")
                    calendar.year = split[0].toInt()
                    calendar.month = split[1].toInt()
                    calendar.day = split[2].toInt()
                    // One scheme date is added per course, so a day with no courses gets no mark
                    // and a day with several is added several times.
                    cv_calendarview.addSchemeDate(calendar)
                }
                //判断今天为true，显示今天的数据
                if (it.today == 1) {
                    selectCalendar(i+1)
                }
            }


        }
    }

    /**
     * 根据周几选择显示
     *@param week 1 2 3 4 5 6 0
     *
     */
    fun selectCalendar(week: Int) {
        // week 0 gives 6, week 1 gives 0, week 5 gives 4. A day before the list is loaded is ignored.
        val i = when (week) {
            0 -> 6
            else -> week - 1
        }
        // The count is reset first so it reads zero when the index is out of range and the method
        // returns early.
        tv_class_count.text = "0"
        val calendarListBean = list.getOrNull(i) ?: return
        // A num of zero shows the empty image and leaves the banner's existing data untouched.
        if (calendarListBean.num == 0) {
            iv_banner_item_empty.visibility = View.VISIBLE
        } else {
            iv_banner_item_empty.visibility = View.GONE
            // With one course autoplay is off; with any other count it rotates every 3000 ms.
            if (calendarListBean.num == 1){
                banner_guide_class.setAutoPlayAble(false)//不自动轮播
            }else{
                banner_guide_class.setAutoPlayAble(true)//自动轮播
            }
            // The displayed count comes from num, not from the size of courses.
            tv_class_count.text = calendarListBean.num.toString()
            banner_guide_class.setAutoPlayInterval(3000)//自动轮播 参数：轮播间隔
            banner_guide_class.setAdapter { banner, itemView, model, position ->

                val coursesBean = model as MoreClassBean.CalendarListBean.CoursesBean
                itemView.findViewById<TextView>(R.id.tv_banner_item_class_name).text = coursesBean.title
                val tvTime: TextView = itemView.findViewById<TextView>(R.id.tv_banner_item_time)
                // For example, a 训练营 course from 19:00 to 20:00 on day 3 reads "19:00-20:00 | 训练营
                // | 第3天". A series course uses unitIndex and 章 instead. A type equal to neither
                // constant shows 系列课 with days and 天.
                tvTime.text = StringBuilder()
                        .append(coursesBean.startTime)
                        .append('-')
                        .append(coursesBean.endTime)
                        .append(" | ")
                        .append(if (coursesBean.type == Constant.XLY) "训练营" else "系列课")
                        .append(" | ").append("第")
                        .append(if (coursesBean.type == Constant.XLK) coursesBean.unitIndex else coursesBean.days)
                        .append(if (coursesBean.type == Constant.XLK) '章' else '天')
                        .toString()

                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Status 0 and 3 only show a toast; every other status opens playback with
                        // the id and type passed as strings.
                        when (coursesBean.courseStatus) {
                            0 -> {
                                ToastUtils.showShort(R.string.livenotstart)
                            }
                            3 -> {
                                ToastUtils.showShort(R.string.liveover)
                            }
                            else -> {
                                VideoPlayActivity.startVideoPlayActivityLocked(coursesBean.id.toString(), coursesBean.type.toString())
                            }
                        }
                    }

                })

            }
            // The courses become the banner models, which the adapter above casts to CoursesBean.
            banner_guide_class.setData(R.layout.item_banner_class, calendarListBean.courses, null)

        }

    }
}
