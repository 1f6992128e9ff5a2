/*
 * Tab-title adapter for the coupon screen. It draws one plain title per entry in the activity's
 * `titles` list and uses no indicator.
 */
package com.melsanor.kan_dian.ui.my

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class CouponTitleAdapter(val activity: CouponActivity) : CommonNavigatorAdapter() {
    /**
     * The count is read from the activity each time, so it follows `titles` as it currently is.
     */
    override fun getCount(): Int = activity.titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return SimplePagerTitleView(context).apply {
            text = activity.titles[index]
            // Each title gets a listener holding this adapter and its own index, so a tap reports
            // which tab was pressed.
            setOnClickListener(TabClickListener(this@CouponTitleAdapter, index))
        }
    }

    /**
     * Returning null draws no indicator under the titles.
     */
    override fun getIndicator(context: Context): IPagerIndicator? = null
}
