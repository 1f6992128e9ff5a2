/*
 * A nullable name and three int counts, score, rightNum and total, each 0 by default.
 */
package com.melsanor.kan_dian.entity

class QShareEntity {
    var name: String? = null
    var score = 0
    var rightNum = 0
    var total = 0
}
