/*
 * Fills a ranking screen from one page of results. On page 1 it writes the top three entries into
 * fixed views and replaces the adapter data; later pages are appended.
 */
package com.melsanor.kan_dian.ui.home.activity

import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.kan_dian.ui.home.bean.RankBean

class RankListCallback(val activity: RankingListActivity) : SuccessCallbacks<RankBean>() {

    override fun onSuccess(data: RankBean) {
        with(activity) {
            if (page == 1) {
                val names = arrayOf(tv_no1_name, tv_no2_name, tv_no3_name)
                val mins = arrayOf(tv_no1_min, tv_no2_min, tv_no3_min)
                val imgs = arrayOf(iv_no1_img, iv_no2_img, iv_no3_img)
                for (i in 0..2) {
                    // getOrNull and the null-safe calls leave missing ranks blank; with two top
                    // entries, the third slot gets null text and a null image url.
                    val top = data.top?.getOrNull(i)
                    names[i].text = top?.nickname
                    mins[i].text = top?.time_length
                    GlideUtils.loadCircleImg(imgs[i], top?.avatar)
                }
                ra.setNewData(data.list)
            } else {
                ra.addData(data.list)
            }
            // hasMore of 1 keeps paging open; any other value ends loading more.
            if (data.hasMore == 1) ra.loadMoreComplete() else ra.loadMoreEnd()
        }
    }
}
