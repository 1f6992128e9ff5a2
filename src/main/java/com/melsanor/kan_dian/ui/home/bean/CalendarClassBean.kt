/*
 * Per-day course lists for one calendar month. `day` is a day-of-month string that
 * `MoreClassBigCalendarHeadView.setData` parses with `toInt`.
 */
package com.melsanor.kan_dian.ui.home.bean

class CalendarClassBean {
    var list: List<ListBean>? = null

    class ListBean {
        var day = ""
        var today = 0
        var courses: List<CoursesBean> = ArrayList()

        class CoursesBean {
            var id = 0
            var type = 0
            var title: String? = null
            var startTime: String? = null
            var endTime: String? = null
            var courseStatus = 0
        }
    }
}
