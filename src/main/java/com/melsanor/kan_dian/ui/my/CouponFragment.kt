/*
 * Lazily loaded tab that lists the user's coupons for one status. `getInstance` puts the status
 * into the fragment arguments, and `loadData` requests that status. The adapter maps each coupon's
 * state to a label and shows an empty-state view when the list is empty.
 */
package com.melsanor.kan_dian.ui.my

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melsanor.SuccessCallbacks
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTLazyFragment
import com.melsanor.kan_dian.entity.CouponEntity

class CouponFragment : KTLazyFragment() {

    val adapter = object : BaseQuickAdapter<CouponEntity.ListBean, BaseViewHolder>(R.layout.item_coupon) {
        override fun convert(helper: BaseViewHolder, item: CouponEntity.ListBean) {
            helper.setText(R.id.tv_coupon_amount, "¥${item.amount}")
                    .setText(R.id.tv_coupon_name, item.name)
                    .setText(R.id.tv_coupon_time, "有效期至：${item.expireAt}")
                    .setText(R.id.tv_coupon_state, when (item.status) {
                        CouponActivity.ACTIVE -> "可使用"
                        CouponActivity.USED -> "已使用"
                        else -> "已过期"
                    })
        }
    }

    override fun getCreateViewLayoutId(): Int = R.layout.fragment_coupon

    override fun initListener() {
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        val rv = view!!.findViewById<RecyclerView>(R.id.rv_coupon)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        // This is set after the adapter is attached, using the same `RecyclerView` as its parent.
        adapter.setEmptyView(R.layout.view_state_empty, rv)
    }

    override fun loadData() {
        // A missing status argument is sent as an empty string.
        requestModel.getCouponList(arguments?.getString(STATUS) ?: "", lifecycleSubject, object : SuccessCallbacks<CouponEntity>() {
            override fun onSuccess(data: CouponEntity) {
                // Each successful load replaces the whole list instead of appending to it.
                adapter.setNewData(data.list)
            }
        })
    }

    companion object {
        const val STATUS = "status"

        /**
         * Use this factory so the status argument is always set before the fragment loads.
         */
        fun getInstance(status: String): CouponFragment {
            val instance = CouponFragment()
            instance.arguments = Bundle().apply { putString(STATUS, status) }
            return instance
        }
    }
}
