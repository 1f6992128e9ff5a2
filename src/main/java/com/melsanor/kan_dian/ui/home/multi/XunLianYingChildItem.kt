/*
 * Child row for training-camp lists, with item type 1, wrapping one course entry.
 */
package com.melsanor.kan_dian.ui.home.multi

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melsanor.kan_dian.ui.home.bean.XunLianYingListBean

class XunLianYingChildItem(val data: XunLianYingListBean.ListBean) : MultiItemEntity {
    override fun getItemType() = 1
}
