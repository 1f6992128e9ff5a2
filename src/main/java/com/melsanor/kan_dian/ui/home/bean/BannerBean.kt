/*
 * Holds banner image URLs; the list defaults to empty and is never null.
 */
package com.melsanor.kan_dian.ui.home.bean

class BannerBean {
    var bannerList: MutableList<BannerListBean> = ArrayList()

    class BannerListBean {
        var imgUrl: String? = null
    }
}
