/*
 * Coupon row on the order page. It stores the offered coupons and opens `YHQDialog` when tapped.
 * It publishes the chosen coupon's amount and number through two `MutableLiveData` fields.
 * `setPrice` loads the list and makes a first selection, and later dialog taps call `select`.
 */
package com.melsanor.kan_dian.ui.home.view

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.ui.home.bean.CommitOrderDetailsBean

// The coupon row of the order page; its children are declared in activity_order.
class YHQView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The discount amount of the chosen coupon, or 0 when none is chosen.
     */
    val livePrice = MutableLiveData<Int>()
    /**
     * The chosen coupon's number, or an empty string when none is chosen.
     */
    val liveNumber = MutableLiveData<String>()
    var coupons = listOf<CommitOrderDetailsBean.CouponListBean>()

    init {
        setOnClickListener {
            // With no coupons, a tap does nothing. The cast needs the view to sit in a
            // `FragmentActivity`; any other context makes it throw `ClassCastException`.
            if (coupons.isNotEmpty()) {
                YHQDialog().also {
                    it.yhqView = this
                    it.coupons = coupons
                }.show((context as FragmentActivity).supportFragmentManager, null)
            }
        }
    }

    fun setPrice(selected: Int, coupons: List<CommitOrderDetailsBean.CouponListBean>) {
        this.coupons = coupons
        // The list is stored before selecting, since `select` reads it to resolve the index.
        select(selected)
    }

    fun select(i: Int) {
        // The static position is written first, so the next dialog opens with this row checked.
        YHQDialog.currentPosition = i
        val c = coupons.getOrNull(i)
        // For example, `select(0)` with a coupon of amount 10 shows "-¥10". `select(-1)` shows
        // "不使用优惠券" when coupons exist, and "无可用优惠券" when the list is empty.
        findViewById<TextView>(R.id.tv_yhq).text = if (c != null) "-¥${c.amount}" else if (coupons.isEmpty()) "无可用优惠券" else "不使用优惠券"
        // `MutableLiveData.value` must be set on the main thread, so `select` has to run there.
        livePrice.value = c?.amount ?: 0
        liveNumber.value = c?.number ?: ""
    }
}
