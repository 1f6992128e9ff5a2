/*
 * Goods display data: name, price, image, cost text and an `isBuy` flag.
 */
package com.melsanor.kan_dian.ui.home.bean

class GoodsBean {
    var goodsName: String? = null
    var price: String? = null
    var goodsImg: String? = null
    var costIntro: String? = null
    var isBuy = 0
}
