/*
 * Expandable parent row for series lists, with item type 0. It carries a header string and a
 * count, and its children are `XiLieKeChildItem`.
 */
package com.melsanor.kan_dian.ui.home.multi

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class XiLieKeParentItem(val data: String?, val count: Int) : AbstractExpandableItem<XiLieKeChildItem>(), MultiItemEntity {
    override fun getItemType() = 0
}
