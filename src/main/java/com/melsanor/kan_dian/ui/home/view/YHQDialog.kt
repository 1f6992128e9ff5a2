/*
 * Coupon picker dialog. It lists a "no coupon" row followed by one row per coupon, checks the row
 * matching `currentPosition` and reports a tap back to its `YHQView`.
 */
package com.melsanor.kan_dian.ui.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.melsanor.comm_core.helper.BaseDialogHelper
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.ui.home.bean.CommitOrderDetailsBean

class YHQDialog : BaseDialogHelper() {

    companion object {
        /**
         * Kept in the companion, so it outlives each dialog. `YHQView.select` writes it, and the
         * next dialog opened reads it to check the right row.
         */
        var currentPosition: Int = -1
    }

    /**
     * `YHQView` sets this before showing the dialog; a row tap calls it.
     */
    lateinit var yhqView: YHQView
    var coupons = listOf<CommitOrderDetailsBean.CouponListBean>()

    override fun getLayoutId(): Int = R.layout.dialog_yhq

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val ll = view!!.findViewById<LinearLayout>(R.id.ll_yhq)
        // Row -1 is "no coupon".
        for (i in -1 until coupons.size) {
            // `getOrNull(-1)` returns null, so the first row takes the "no coupon" texts.
            val c = coupons.getOrNull(i)
            val row = LayoutInflater.from(context).inflate(R.layout.item_yhq, ll, false)
            row.findViewById<TextView>(R.id.tv_yhq_amount).text = if (c == null) "" else "¥${c.amount}"
            row.findViewById<TextView>(R.id.tv_yhq_name).text = c?.name ?: "不使用优惠券"
            row.findViewById<TextView>(R.id.tv_yhq_time).text = if (c == null) "" else "有效期至：${c.expireAt}"
            row.findViewById<RadioButton>(R.id.rb_yhq).isChecked = i == currentPosition
            // Each row captures its own index, so a tap selects that coupon, or -1 for none, and
            // then closes the dialog.
            row.setOnClickListener {
                yhqView.select(i)
                dismiss()
            }
            ll.addView(row)
        }
    }
}
