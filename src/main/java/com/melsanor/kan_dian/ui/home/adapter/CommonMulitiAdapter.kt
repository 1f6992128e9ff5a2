/*
 * Base adapter for two-level lists, where items of type 0 are parent rows and all other types are
 * child rows. Each subclass supplies the two layouts and the two bind methods. `setDataFromNet`
 * turns each fetched element into rows through `setResultData`, then either replaces the list or
 * appends to it.
 */
package com.melsanor.kan_dian.ui.home.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class CommonMulitiAdapter<T> : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * This runs while the base class is being built, before the subclass's own properties are set.
     * So `getItemParent` and `getItemChild` must return values that don't depend on subclass
     * state.
     */
    init {
        addItemType(0, getItemParent())
        addItemType(1, getItemChild())
    }

    abstract fun setResultData(list: T?, multiItemEntities: ArrayList<MultiItemEntity>?)

    abstract fun getItemParent(): Int

    abstract fun getItemChild(): Int

    abstract fun convertChild(helper: BaseViewHolder?, item: MultiItemEntity?)

    abstract fun convertParent(helper: BaseViewHolder?, item: MultiItemEntity?)

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // A null item, or any type other than 0, goes to `convertChild`.
        if (item?.itemType == 0) convertParent(helper, item) else convertChild(helper, item)
    }

    /**
     * Every element appends its rows to one shared list, so one element can add a parent followed
     * by its children. A null list with `refresh` true clears the adapter.
     */
    fun setDataFromNet(list: List<T>?, refresh: Boolean) {
        val items = ArrayList<MultiItemEntity>()
        list?.forEach { setResultData(it, items) }
        if (refresh) setNewData(items) else addData(items)
    }
}
