/*
 * Data for a series-course page: header text and poster, study statistics, and a batch holding
 * today's courses plus titled groups of courses.
 */
package com.melsanor.kan_dian.ui.home.bean

class XiLieKeClassBean {
    var title: String? = null
    var name: String? = null
    var poster: String? = null
    var expireAt: String? = null
    var updateTime: String? = null
    var hasAssignments = false
    var stat: StatBean? = null
    /**
     * Null when no batch is present, so readers must handle a missing course schedule.
     */
    var batch: BatchBean? = null

    class StatBean {
        var studyDays = 0
        var studyCourseNum = 0
        var len = 0
    }

    class BatchBean {
        var num = 0
        /**
         * Both lists may be null independently, so an empty group and a missing group are separate
         * cases for the reader.
         */
        var todayList: List<TodayListBean>? = null
        var list: List<ListBean>? = null

        class TodayListBean {
            var id = 0
            var course_name = ""
            var teacher_name = ""
            var time = ""
            /**
             * Nullable, unlike the other fields, so a missing status stays distinct from status 0.
             */
            var course_status: Int? = null
        }

        class ListBean {
            var title: String? = null
            var courses: List<CoursesBean>? = null

            /**
             * Carries the same fields as `TodayListBean`, plus the position `idx` within its
             * group.
             */
            class CoursesBean {
                var id = 0
                var idx = 0
                var course_name = ""
                var teacher_name = ""
                var time = ""
                var course_status: Int? = null
            }
        }
    }
}
