/*
 * Coupon list; each entry keeps its number and status as strings and its amount as an int.
 */
package com.melsanor.kan_dian.entity

class CouponEntity {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var number = ""
        var name: String? = null
        var expireAt: String? = null
        var amount = 0
        var status = ""
    }
}
