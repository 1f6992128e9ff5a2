/*
 * Data for entering a course. Any live-room parameters sit in the nested `LiveDataBean`, whose
 * fields all default to empty strings.
 */
package com.melsanor.kan_dian.ui.home.bean

class CourseEnterBean {
    var shuidiId = 0
    var title = ""
    var courseType = 0
    var status = 0
    var lassProgress = 0
    var liveData: LiveDataBean? = null

    class LiveDataBean {
        var sign = ""
        var partnerId = ""
        var roomId = ""
        var userId = ""
        var userName = ""
        var userRole = ""
        var userAvatar = ""
        var ts = ""
    }
}
