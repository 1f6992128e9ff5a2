/*
 * Data for a training-camp page: header fields read by `XunLianYingClassHeadView.setData`, and a
 * course list whose entries are wrapped in `XunLianYingChildItem`.
 */
package com.melsanor.kan_dian.ui.home.bean

class XunLianYingListBean {
    /**
     * An integer here, shown in the header as "今天是第N天"; each course's own `day` below is a string.
     */
    var day = 0
    var title: String? = null
    var name: String? = null
    var poster: String? = null
    var expireAt: String? = null
    var list: List<ListBean>? = null

    class ListBean {
        var id = 0
        var index = 0
        var course_name = ""
        var teacher_name = ""
        var day = ""
        var start_time: String? = null
        var end_time: String? = null
        var course_status: Int? = null
        var poster: String? = null
    }
}
