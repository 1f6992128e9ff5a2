/*
 * Ranking data: an optional top list, a paged list of entries and an integer `hasMore` flag.
 */
package com.melsanor.kan_dian.ui.home.bean

class RankBean {
    var top: List<ListBean>? = null
    var list: List<ListBean> = ArrayList()
    var hasMore = 0

    class ListBean {
        var rank = 0
        var nickname = ""
        var time_length = ""
        var avatar: String? = null
    }
}
