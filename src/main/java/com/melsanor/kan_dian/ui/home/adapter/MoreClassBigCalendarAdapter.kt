/*
 * Binds a calendar day's courses to rows showing the title, a "start-end" time range and a status
 * badge. Each row gets its own click listener built from that course.
 */
package com.melsanor.kan_dian.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.ui.home.bean.CalendarClassBean
import com.melsanor.kan_dian.ui.home.view.XLKStatusView

class MoreClassBigCalendarAdapter : BaseQuickAdapter<CalendarClassBean.ListBean.CoursesBean, BaseViewHolder>(R.layout.item_big_calendar_class) {

    override fun convert(helper: BaseViewHolder, item: CalendarClassBean.ListBean.CoursesBean) {
        helper.setText(R.id.tv_big_calendar_title, item.title)
                .setText(R.id.tv_big_calendar_time, "${item.startTime}-${item.endTime}")
        // The badge is always set in `XILIEKE` mode, whatever `item.type` holds; only
        // `courseStatus` varies.
        helper.getView<XLKStatusView>(R.id.tv_class_status).setStatus(XLKStatusView.XILIEKE, item.courseStatus)
        // A new listener object is built on every bind, so a recycled row holds the course it
        // currently shows.
        helper.itemView.setOnClickListener(MoreClassBigCalendarClickListener(item))
    }
}
