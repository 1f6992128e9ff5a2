/*
 * Training-camp header that inflates its layout into itself. `setData` fills the title, name,
 * expiry text, current day text and poster from a `XunLianYingListBean`.
 */
package com.melsanor.kan_dian.ui.home.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.ui.home.bean.XunLianYingListBean
import kotlinx.android.synthetic.main.view_xunlianying_head.view.*

class XunLianYingClassHeadView(context: Context) : RelativeLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xunlianying_head, this)
    }

    // With null data, each field receives null through the safe calls, rather than this method
    // returning early.
    fun setData(data: XunLianYingListBean?) {
        tv_xly_title.text = data?.title
        tv_xly_name.text = data?.name
        tv_xly_limit.text = "有效期至${data?.expireAt}"
        tv_xly_day.text = "今天是第${data?.day}天"
        GlideUtils.loadNormalImg(iv_xly_poster, data?.poster)
    }
}
