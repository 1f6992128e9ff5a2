/*
 * Expandable parent row for training-camp lists, with item type 0. It carries a non-null header
 * string and its children are `XunLianYingChildItem`.
 */
package com.melsanor.kan_dian.ui.home.multi

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class XunLianYingParentItem(val data: String) : AbstractExpandableItem<XunLianYingChildItem>(), MultiItemEntity {
    override fun getItemType() = 0
}
