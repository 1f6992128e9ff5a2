/*
 * Order-confirmation data: the goods, a price string, the coupons offered and region names. Each
 * coupon's `amount` is shown as "¥amount" and passed on by `YHQView`; its `number` is passed on as
 * the chosen coupon.
 */
package com.melsanor.kan_dian.ui.home.bean

class CommitOrderDetailsBean {
    var goodsName: String? = null
    var goodsImg: String? = null
    var price = ""
    var isBuy = 0
    var account: String? = null
    var couponList: List<CouponListBean> = ArrayList()
    var regionList: MutableList<RegionListBean> = ArrayList()

    class CouponListBean {
        var number = ""
        var amount = 0
        var name: String? = null
        var expireAt: String? = null
    }

    class RegionListBean {
        var name = ""
    }
}
