/*
 * Data for the purchased-courses page: a message count, the course list, per-date calendar entries
 * and an optional live course passed in the constructor.
 */
package com.melsanor.kan_dian.ui.home.bean

class MoreClassBean(val liveCourse: LiveCourseBean? = null) {
    var messageNum = 0
    /**
     * `MoreClassAdapter` renders these entries; each `type` decides which of the id fields below
     * it reads.
     */
    var courseList: List<CourseListBean> = ArrayList()
    var calendarList: List<CalendarListBean>? = null

    class LiveCourseBean {
        var type = 0
        var id = 0
    }

    class CourseListBean {
        /**
         * Equal to `Constant.XLK` for series courses; any other value makes the adapter use the
         * two training-camp ids.
         */
        var type = 0
        var seriesBatchId = 0
        var trainingCampId = 0
        var trainingCampTermId = 0
        var name: String? = null
        var poster: String? = null
        var expireAt: String? = null
    }

    class CalendarListBean {
        var date = ""
        var today = 0
        var num = 0
        /**
         * Defaults to an empty list, so callers can iterate it without a null check.
         */
        var courses: List<CoursesBean> = ArrayList()

        class CoursesBean {
            var id = 0
            var type = 0
            var title: String? = null
            var startTime: String? = null
            var endTime: String? = null
            var unitIndex = 0
            var days = 0
            var courseStatus = 0
        }
    }
}
