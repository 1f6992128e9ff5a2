/*
 * Update result; hasNew is an int flag that defaults to 0, and url may be null.
 */
package com.melsanor.kan_dian.entity

class AppUpdata {
    var hasNew = 0
    var msg = ""
    var url: String? = null
}
