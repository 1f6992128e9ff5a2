/*
 * Binds each RankBean.ListBean to an item_ranking_list row. The rank goes into a RankView,
 * nickname and time_length go into text views, and the avatar is loaded as a circle image.
 */
package com.melsanor.kan_dian.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.ui.home.bean.RankBean
import com.melsanor.kan_dian.ui.home.view.RankView

class RankingAdapter : BaseQuickAdapter<RankBean.ListBean, BaseViewHolder>(R.layout.item_ranking_list) {


    /**
     * Row ids come from com.melsanor.kandian.edu.R, while the layout id comes from
     * com.melsanor.kan_dian.R.
     */
    override fun convert(helper: BaseViewHolder, item: RankBean.ListBean) {
        val rankView = helper.getView<RankView>(com.melsanor.kandian.edu.R.id.tv_rank_number)
        val rank = item.rank
        // The rank value is handed to RankView unchanged, with no formatting done here.
        rankView.rankNum = (rank)
        helper.setText(com.melsanor.kandian.edu.R.id.tv_self_name, item.nickname)
            .setText(com.melsanor.kandian.edu.R.id.tv_self_min, item.time_length)
        val file = helper.getView<ImageView>(com.melsanor.kandian.edu.R.id.iv_self_img)
        val avatar = item.avatar
        // The avatar is loaded into the view on every bind, so a recycled row always shows the new
        // item's image.
        GlideUtils.loadCircleImg(file, avatar)
    }


}
