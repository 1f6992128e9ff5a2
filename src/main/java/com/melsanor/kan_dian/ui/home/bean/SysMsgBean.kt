/*
 * One page of system messages. A message can carry params with a URL, or a nested course reference
 * made of `ctype` and `cid`.
 */
package com.melsanor.kan_dian.ui.home.bean

class SysMsgBean {
    var list: List<ListBean> = ArrayList()
    var isHasMore = false

    class ListBean {
        var title: String? = null
        var content: String? = null
        var created_at: String? = null
        var message_type = 0
        var params: ParamsBean? = null
    }

    class ParamsBean {
        var url: String? = null
        /**
         * This nests a `CourseBean` under a field also named `params`.
         */
        var params: CourseBean? = null
    }

    class CourseBean {
        var ctype = 0
        var cid = 0
    }
}
