/*
 * Month calendar header that wraps a `CalendarView`. It forwards date selections to a listener and
 * records the last selected date. It then marks the days that have courses in that date's month.
 * To mark the right month, the screen must call `setData` after a selection.
 */
package com.melsanor.kan_dian.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.ui.home.bean.CalendarClassBean
import kotlinx.android.synthetic.main.view_moreclass_big_calendar_head.view.*

class MoreClassBigCalendarHeadView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // setData marks days of the month last selected (the month the data was requested for).
    private var selected = Calendar()

    // Inflated with this view as the root, so the calendar in the layout becomes a child of this
    // view.
    init {
        LayoutInflater.from(context).inflate(R.layout.view_moreclass_big_calendar_head, this)
    }

    interface OnCalendarSelectListener {
        fun onCalendarSelect(c: Calendar, isClick: Boolean)
    }

    // Each call replaces the `CalendarView` listener, so only the latest listener receives
    // selections. Null calendars are dropped and out-of-range taps are ignored.
    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener) {
        cv_big_calendar.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {}

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                calendar?.let {
                    // `selected` is updated before the listener runs, so a `setData` call made in
                    // response to this selection marks the new month.
                    selected = it
                    listener.onCalendarSelect(it, isClick)
                }
            }
        })
    }

    fun scrollToCurrent() {
        cv_big_calendar.scrollToCurrent()
    }

    // Only days with at least one course get a mark. For example, with month 5 selected, an entry
    // with day "7" and two courses adds a mark on the 7th of month 5 in the selected year. Marks
    // are only added here, never cleared. A day string that isn't a plain integer makes `toInt`
    // throw `NumberFormatException`.
    fun setData(list: List<CalendarClassBean.ListBean>?) {
        list?.filter { it.courses.isNotEmpty() }?.forEach {
            val c = Calendar()
            c.year = selected.year
            c.month = selected.month
            c.day = it.day.toInt()
            cv_big_calendar.addSchemeDate(c)
        }
    }
}
