/*
 * Shows a paged, pull-to-refresh list of the user's orders for one order type, which is read from
 * the fragment's arguments. getData asks the request model for one page and then either replaces
 * the adapter's rows or appends to them. The SmartRefreshLayout listener set in initListener
 * drives both gestures: refresh resets the page and load-more advances it. The adapter built in
 * initView fills each row and picks its label, colour and tap action from the order's status. Data
 * loads through loadData and again on every onResume, so the list restarts at page 1 each time the
 * fragment comes back to the front.
 */
package com.melsanor.kan_dian.ui.my

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.helper.hasNetWorkConection
import com.melsanor.comm_core.helper.loadCircleImg
import com.melsanor.comm_core.helper.setGone
import com.melsanor.comm_core.helper.setVisible
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTLazyFragment
import com.melsanor.kan_dian.entity.CenterOrderEntity
import com.melsanor.comm_core.web.WebViewActivity
import com.melsanor.kan_dian.ui.home.activity.XiLieKeClassActivity
import com.melsanor.kan_dian.ui.home.activity.XunLianYingClassActivity
import com.melsanor.kan_dian.ui.home.fragment.XiLieKeClassFragment
import com.melsanor.kan_dian.ui.home.fragment.XunLianYingClassFragment

class MyOrderFragment : KTLazyFragment() {
    /**
     * Page number sent with the next request. It is 1-based, reset to 1 on refresh, and
     * incremented before a load-more request is sent.
     */
    var page: Int = 1

    override fun loadData() {
        getData()
    }

    /**
     * With isLoad false it requests page 1 and replaces all rows; with true it requests the next
     * page and appends. With no network it finishes both the refresh and the load-more animation
     * so neither keeps spinning, and it leaves page unchanged.
     */
    fun getData(isLoad: Boolean = false) {
        if (!hasNetWorkConection()) {
            ToastUtils.showShort(getString(R.string.str_no_net_prompts))
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_q_my_order).finishRefresh()
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_q_my_order).finishLoadMore()
            return
        }

        if (isLoad) {
            page++
        } else {
            page = 1
        }
        // The type comes from the arguments set in getInstance, and a missing argument gives 0.
        // Only onSuccess is overridden here, so this code changes nothing on other outcomes.
        getRequestModel().getCenterOrder(page, arguments?.getInt(TYPE) ?: 0, lifecycleSubject, object : SuccessCallbacks<CenterOrderEntity>() {
            override fun onSuccess(data: CenterOrderEntity) {
                // Load-more stays enabled only when the server reports hasMore == 1; any other
                // value turns it off.
                view!!.findViewById<SmartRefreshLayout>(R.id.srl_q_my_order).setEnableLoadMore(data.hasMore == 1)
                if (isLoad) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.srl_q_my_order).finishLoadMore()
                    // A page with fewer than 10 items is treated as the last even if hasMore is 1.
                    // For example, 7 items on page 3 mark the list as having no more data and show
                    // the toast, and those 7 items are still appended below.
                    if (data.hasMore == 0 || data.paginationList.size < 10) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.srl_q_my_order).finishLoadMoreWithNoMoreData()
                        ToastUtils.showShort("没有更多数据了")
                    }
                    getAdapter().addData(data.paginationList)
                } else {
                    view!!.findViewById<SmartRefreshLayout>(R.id.srl_q_my_order).finishRefresh()
                    // setNewData replaces every row, so pages appended earlier are dropped.
                    getAdapter().setNewData(data.paginationList)
                }
            }
        })
    }

    /**
     * A single listener serves both gestures: onRefresh calls getData with its default (page 1),
     * and onLoadMore calls getData(true).
     */
    override fun initListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_q_my_order).run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    getData(true)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getData()
                }

            })
        }
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.rv_my_order).layoutManager = LinearLayoutManager(activity)
        // The row adapter is created here, and its empty layout is attached to this RecyclerView,
        // so that layout shows while the list is empty.
        view!!.findViewById<RecyclerView>(R.id.rv_my_order).adapter =
                object : BaseQuickAdapter<CenterOrderEntity.Pagination, BaseViewHolder>(R.layout.item_my_order_layout) {
                    override fun convert(helper: BaseViewHolder, item: CenterOrderEntity.Pagination) {
                        // The expiry line is hidden when serviceEndAt is null or empty. Its text
                        // is still set below, so only its visibility depends on this check.
                        if (TextUtils.isEmpty(item.serviceEndAt)){
                            helper.getView<View>(R.id.tv_my_order_time).setGone()
                        }else{
                            helper.getView<View>(R.id.tv_my_order_time).setVisible()
                        }
                        helper.setText(R.id.tv_my_order_no, "订单编号：${item.orderId}")
                                .setText(R.id.tv_my_order_name, item.name)
                                .setText(R.id.tv_my_order_amount, "¥${item.price}")
                                .setText(R.id.tv_my_order_time, "有效期至：${item.serviceEndAt}")
                        helper.getView<ImageView>(R.id.iv_my_order).run {
                            this.loadCircleImg(item.poster,5)
                        }
                        // A recycled row drops the click handler of the order it showed before.
                        helper.itemView.setOnClickListener(null)
                        //状态（1=待支付，2=已支付，4=过期，11=退款中，12=已退款，15=退款失败）
                        when (item.status) {
                            // Pending payment: the go-pay button is shown, and tapping the row
                            // opens WebViewActivity with the order's paymentUrl and a cashier
                            // title.
                            1 -> {
                                helper.getView<TextView>(R.id.tv_my_order_state).run {
                                    this.setVisible()
                                    this.text = "待支付"
                                    this.setTextColor(CommonUtils.getColor(R.color.cl_FC8D40))
                                }
                                helper.getView<View>(R.id.tv_my_order_gopay).run {
                                    this.setVisible()

                                }
                                helper.itemView.run {
                                    this.setOnClickListener {
                                        // Network is checked when the row is tapped, not when it
                                        // is bound.
                                        if (hasNetWorkConection()) {
                                            startActivity(Intent(activity, WebViewActivity::class.java).apply {
                                                this.putExtra("url", item.paymentUrl)
                                                this.putExtra("title", "收银台")
                                            })
                                        } else {
                                            ToastUtils.showShort(getString(R.string.str_no_net_prompts))
                                        }

                                    }
                                }
                            }
                            2 -> {
                                helper.getView<TextView>(R.id.tv_my_order_state).run {
                                    this.setVisible()
                                    this.text = "已支付"
                                    this.setTextColor(CommonUtils.getColor(R.color.cl_FC8D40))
                                }
                                helper.getView<View>(R.id.tv_my_order_gopay).run {
                                    this.setGone()
                                }
                                // Paid orders of type 1 or 3 get no handler, so after the reset
                                // above tapping them does nothing.
                                if (item.type != 3&& item.type != 1) {
                                    helper.itemView.setOnClickListener {
                                        if (hasNetWorkConection()) {
                                            when {
                                                // Type 2 with a positive term id opens the
                                                // training-camp class screen. Its ids reach that
                                                // screen only through static fields on
                                                // XunLianYingClassFragment, so they must be assigned
                                                // before startActivity. Any other combination, such
                                                // as type 2 with term id 0, falls through to the "no
                                                // course assigned" toast.
                                                item.trainingCampTermId > 0 && item.type == 2 -> {
                                                    XunLianYingClassFragment.C = "${item.trainingCampId}"
                                                    XunLianYingClassFragment.T = 1
                                                    XunLianYingClassFragment.S = "${item.trainingCampTermId}"
                                                    ActivityUtils.startActivity(XunLianYingClassActivity::class.java)
                                                }
                                                // Type 4 with a positive seriesBatchId opens the
                                                // series-class screen, again after setting the
                                                // static fields of XiLieKeClassFragment.
                                                item.seriesBatchId > 0 && item.type == 4 -> {
                                                    XiLieKeClassFragment.S = "${item.seriesBatchId}"
                                                    XiLieKeClassFragment.T = 1
                                                    ActivityUtils.startActivity(XiLieKeClassActivity::class.java)
                                                } else -> ToastUtils.showShort("暂未分配课程，请联系老师分配")
                                            }

                                        } else {
                                            ToastUtils.showShort(getString(R.string.str_no_net_prompts))
                                        }

                                    }
                                }

                            }
                            4 -> {
                                helper.getView<TextView>(R.id.tv_my_order_state).run {
                                    this.setVisible()
                                    this.text = "已过服务期"
                                    this.setTextColor(CommonUtils.getColor(R.color.cl_C7C7C7))
                                }
                                helper.getView<View>(R.id.tv_my_order_gopay).run {
                                    this.setGone()

                                }
                                // Expired orders pass setOnClick a handler that shows an "expired"
                                // toast.
                                setOnClick(helper.itemView, {
                                    ToastUtils.showShort("已过期")
                                })
                            }
                            // The refund states (11, 12 and 15) only set a grey label and hide
                            // go-pay; no handler is attached, so tapping these rows does nothing.
                            11 -> {
                                helper.getView<TextView>(R.id.tv_my_order_state).run {
                                    this.setVisible()
                                    this.text = "退款中"
                                    this.setTextColor(CommonUtils.getColor(R.color.cl_C7C7C7))
                                }
                                helper.getView<View>(R.id.tv_my_order_gopay).run {
                                    this.setGone()

                                }
                            }
                            12 -> {
                                helper.getView<TextView>(R.id.tv_my_order_state).run {
                                    this.setVisible()
                                    this.text = "已退款"
                                    this.setTextColor(CommonUtils.getColor(R.color.cl_C7C7C7))
                                }
                                helper.getView<View>(R.id.tv_my_order_gopay).run {
                                    this.setGone()

                                }
                            }
                            15 -> {
                                helper.getView<TextView>(R.id.tv_my_order_state).run {
                                    this.setVisible()
                                    this.text = "退款失败"
                                    this.setTextColor(CommonUtils.getColor(R.color.cl_C7C7C7))
                                }
                                helper.getView<View>(R.id.tv_my_order_gopay).run {
                                    this.setGone()
                                }
                            }
                        }


                    }
                }.apply { this.setEmptyView(R.layout.view_state_empty, this@MyOrderFragment.view!!.findViewById<RecyclerView>(R.id.rv_my_order)) }
    }

    /**
     * Casts the RecyclerView's adapter back to the type built in initView. The cast is unchecked
     * for the generic types and works only after initView has set the adapter.
     */
    fun getAdapter() =
            view!!.findViewById<RecyclerView>(R.id.rv_my_order).adapter as BaseQuickAdapter<CenterOrderEntity.Pagination, BaseViewHolder>

    override fun getCreateViewLayoutId(): Int = R.layout.fragment_my_order_layout
    /**
     * Reloads on every resume. Because getData defaults to a refresh, the list is reset to page 1
     * and any pages appended by load-more are replaced.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    companion object {
        const val TYPE = "type"
        /**
         * Stores the order type under TYPE in the arguments bundle, where getData reads it back
         * for each request.
         */
        fun getInstance(type: Int): MyOrderFragment {
            val instance = MyOrderFragment()
            instance.arguments = Bundle().apply { this.putInt(TYPE, type) }
            return instance
        }
    }
}
