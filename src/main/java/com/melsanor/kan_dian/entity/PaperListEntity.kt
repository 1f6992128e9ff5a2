/*
 * List of papers; each entry links paper, course and submission by int ids.
 */
package com.melsanor.kan_dian.entity

class PaperListEntity {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var paperId = 0
        var courseId = 0
        var name: String? = null
        var submissionId = 0
    }
}
