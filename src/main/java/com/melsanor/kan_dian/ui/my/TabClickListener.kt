/*
 * Switches the coupon pager to this tab's index, reaching the pager through the title adapter's
 * activity.
 */
package com.melsanor.kan_dian.ui.my

import android.view.View
import kotlinx.android.synthetic.main.activity_coupon.*

class TabClickListener(private val titleAdapter: CouponTitleAdapter, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        titleAdapter.activity.vp_coupon.currentItem = index
    }
}
