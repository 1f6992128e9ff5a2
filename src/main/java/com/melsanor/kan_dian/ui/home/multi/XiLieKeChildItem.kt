/*
 * Child row for series lists, with item type 1; `data` is typed `Any`, so the binding code must
 * cast it.
 */
package com.melsanor.kan_dian.ui.home.multi

import com.chad.library.adapter.base.entity.MultiItemEntity

class XiLieKeChildItem(val data: Any) : MultiItemEntity {
    override fun getItemType() = 1
}
