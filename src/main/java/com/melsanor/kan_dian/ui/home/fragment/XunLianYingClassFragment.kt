/*
 * Shows a list of expandable groups with a header view, a blank footer and a floating ranking
 * image with a close button. The list content comes from onXunLianYingClass, keyed by the
 * companion fields S and C. The header receives the whole response, and the adapter gets its list.
 * After each load, every group is expanded and the list scrolls to a position derived from the
 * response's day. T, S and C are shared across instances and must be set before the view is
 * created. T == 1 enables pull-to-refresh and a white back icon.
 */
package com.melsanor.kan_dian.ui.home.fragment

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.comm_core.weight.commtitle.CommTitleView
import com.melsanor.comm_core.weight.commtitle.OnTitleLeftListener
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTFragment
import com.melsanor.kan_dian.ui.home.activity.RankingListActivity
import com.melsanor.kan_dian.ui.home.adapter.XunLianYingAdapter
import com.melsanor.kan_dian.ui.home.bean.XunLianYingListBean
import com.melsanor.kan_dian.ui.home.view.MySwipeRefreshLayout
import com.melsanor.kan_dian.ui.home.view.XunLianYingClassHeadView

class XunLianYingClassFragment : KTFragment() {


    lateinit var headView: XunLianYingClassHeadView
    var adapter = XunLianYingAdapter()

    override fun getCreateViewLayoutId(): Int {
        return R.layout.fragment_home_xunlianying_layout
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        view!!.findViewById<CommTitleView>(R.id.commtitle).titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // Refresh stays disabled unless T is 1.
        view!!.findViewById<MySwipeRefreshLayout>(R.id.srl_view_xly).isEnabled = false
        if (T == 1) {
            view!!.findViewById<CommTitleView>(R.id.commtitle).setLeftIcon(R.mipmap.bar_icon_back_white)
            view!!.findViewById<MySwipeRefreshLayout>(R.id.srl_view_xly).isEnabled = true
        }

        // Created before the request starts, because the success callback calls headView.setData.
        headView = XunLianYingClassHeadView(context)

        view!!.findViewById<RecyclerView>(R.id.rv_xunlianying_list).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_xunlianying_list).adapter = adapter


        adapter.addHeaderView(headView)

        var footView = View(context)
        footView.minimumHeight = CommonUtils.dip2px(40f)
        adapter.addFooterView(footView)


    }

    override fun initDataAfterView() {
        super.initDataAfterView()
        // S and C are read at request time, so changing them before a refresh changes the next
        // request.
        requestModel.onXunLianYingClass(S, C, lifecycleSubject, object : SuccessCallbacks<XunLianYingListBean>() {
            override fun onSuccess(data: XunLianYingListBean?) {
                view!!.findViewById<MySwipeRefreshLayout>(R.id.srl_view_xly).isRefreshing = false
                headView.setData(data)
                adapter.setDataFromNet(data?.list, true)
                // Runs after setDataFromNet so that the groups just loaded are the ones expanded.
                adapter.expandAll()
                // The target position is day times two, so day 3 scrolls to position 6. Both data
                // and day must be non-null here, because the !! throws otherwise.
                view!!.findViewById<RecyclerView>(R.id.rv_xunlianying_list).scrollToPosition(data?.day!! * 2)
            }
        })
    }

    override fun initListener() {

        view!!.findViewById<CommTitleView>(R.id.commtitle).setOnTitleBarListener(object : OnTitleLeftListener() {
            override fun onLeftClick(v: View?) {
                (context as Activity).finish()
            }
        })

        view!!.findViewById<MySwipeRefreshLayout>(R.id.srl_view_xly).setRefreshListener(object : MySwipeRefreshLayout.OnRefreshListener {
            override fun OnRefresh() {
                initDataAfterView()
            }

        })

        view!!.findViewById<ImageView>(R.id.iv_home_xunlianying_rank).setOnClickListener {
            // Opens the ranking list screen through the base fragment's startActivity helper.
            startActivity(RankingListActivity::class.java)
        }

        view!!.findViewById<ImageView>(R.id.iv_home_xunlianying_rank_close).setOnClickListener {
          // Hides both the ranking image and its close button, and nothing in this fragment makes
          // them visible again.
          view!!.findViewById<ImageView>(R.id.iv_home_xunlianying_rank).visibility = View.GONE
          view!!.findViewById<ImageView>(R.id.iv_home_xunlianying_rank_close).visibility = View.GONE
        }

    }

    /**
     * Static fields, so they are shared by every instance and keep their values between screens
     * until reassigned.
     */
    companion object {
        var T = 0
        var S = ""
        var C = ""

    }

}
