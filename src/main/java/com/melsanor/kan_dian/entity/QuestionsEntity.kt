/*
 * Holds one question submission: a finished flag, the submission id and its question list. Each
 * Question pairs server fields with mutable per-answer state, where rightPos and myPos use -1 for
 * unset.
 */
package com.melsanor.kan_dian.entity

data class QuestionsEntity(
    val finished: Int,
    val question_list: List<Question>,
    val submission_id: Int
) {
    data class Question(
        var state: Int = 0,
        var isShowRight: Boolean = false,

        var rightPos: Int = -1,
        var myPos: Int = -1,
        var mOptions: List<QuestionItem>,

        val type: Int = 1,
        val id: String,
        val options: List<String>,
        val title: String,

        var analyzed: String,
        var subject_id: String,
        var right: String,
        var answer: Int,
        var is_right: Int
    )
}
