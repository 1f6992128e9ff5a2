/*
 * One option with fixed text and two mutable flags, both false at first.
 */
package com.melsanor.kan_dian.entity

class QuestionItem(val content: String) {
    var isCheck = false
    var isRight = false
}
