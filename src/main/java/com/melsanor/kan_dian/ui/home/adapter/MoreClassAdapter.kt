/*
 * Shows the user's purchased courses, with name, poster and expiry. A tap opens either the series
 * screen or the training-camp screen, depending on the course type.
 */
package com.melsanor.kan_dian.ui.home.adapter

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.ui.home.activity.XiLieKeClassActivity
import com.melsanor.kan_dian.ui.home.activity.XunLianYingClassActivity
import com.melsanor.kan_dian.ui.home.bean.MoreClassBean
import com.melsanor.kan_dian.ui.home.fragment.XiLieKeClassFragment
import com.melsanor.kan_dian.ui.home.fragment.XunLianYingClassFragment

class MoreClassAdapter : BaseQuickAdapter<MoreClassBean.CourseListBean, BaseViewHolder>(R.layout.item_more_class) {

    override fun convert(helper: BaseViewHolder, item: MoreClassBean.CourseListBean) {
        helper.setText(R.id.tv_more_class_name, item.name)
                .setText(R.id.tv_more_class_time, "有效期至${item.expireAt}")
        GlideUtils.loadNormalImg(helper.getView(R.id.iv_more_class_img), item.poster)
        // Each row's click listener captures its own item, so a tap always uses the ids of the
        // bound course.
        helper.itemView.setOnClickListener {
            // Only `Constant.XLK` opens the series screen; every other type falls through to the
            // training-camp branch.
            if (item.type == Constant.XLK) {
                // The ids are written to static fields on the fragment class before the activity
                // starts, not put into an intent. A second tap overwrites them with that course's
                // ids.
                XiLieKeClassFragment.S = item.seriesBatchId.toString()
                XiLieKeClassFragment.T = 1
                ActivityUtils.startActivity(XiLieKeClassActivity::class.java)
            } else {
                // The camp id and term id both come from this item, so the target screen gets a
                // matching camp and term pair.
                XunLianYingClassFragment.C = item.trainingCampId.toString()
                XunLianYingClassFragment.S = item.trainingCampTermId.toString()
                XunLianYingClassFragment.T = 1
                ActivityUtils.startActivity(XunLianYingClassActivity::class.java)
            }
        }
    }
}
