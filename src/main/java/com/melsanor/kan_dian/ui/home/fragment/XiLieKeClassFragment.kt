/*
 * Shows a vertical list with a header view above it and a blank footer below it. The content comes
 * from onXiLiKeClass, keyed by the companion field S. The header receives the whole response,
 * while the adapter gets only batch.list. T and S live in the companion object, so they are shared
 * by every instance. T is read in initView and S at each request, so a caller must set them before
 * the view is created. When T is 1, pull-to-refresh and a back icon are enabled, and a refresh
 * simply reruns the load.
 */
package com.melsanor.kan_dian.ui.home.fragment

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.comm_core.weight.commtitle.CommTitleView
import com.melsanor.comm_core.weight.commtitle.OnTitleLeftListener
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTFragment
import com.melsanor.kan_dian.ui.home.adapter.XiLieKeAdapter
import com.melsanor.kan_dian.ui.home.bean.XiLieKeClassBean
import com.melsanor.kan_dian.ui.home.view.MySwipeRefreshLayout
import com.melsanor.kan_dian.ui.home.view.XiLieKeClassHeadView

class XiLieKeClassFragment : KTFragment() {


    lateinit var headView: XiLieKeClassHeadView
    var adapter = XiLieKeAdapter()

    override fun getCreateViewLayoutId(): Int {
        return R.layout.fragment_home_xilieke_layout
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        view!!.findViewById<CommTitleView>(R.id.commtitle).titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // Refresh is off by default and is enabled only in the T == 1 branch below.
        view!!.findViewById<MySwipeRefreshLayout>(R.id.srl_view).isEnabled = false
        if (T == 1) {
            view!!.findViewById<MySwipeRefreshLayout>(R.id.srl_view).isEnabled = true
            view!!.findViewById<CommTitleView>(R.id.commtitle).setLeftIcon(R.mipmap.bar_icon_back_black)
        }
        // headView is lateinit and is used by the load callback, so it must be created here before
        // initDataAfterView's response arrives.
        headView = XiLieKeClassHeadView(context)

        view!!.findViewById<RecyclerView>(R.id.rv_xilieke_list).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_xilieke_list).adapter = adapter


        adapter.addHeaderView(headView)

        // A plain view with a 40dp minimum height leaves blank space after the last list item.
        var footView = View(context)
        footView.minimumHeight = CommonUtils.dip2px(40f)
        adapter.addFooterView(footView)
    }


    override fun initDataAfterView() {
        super.initDataAfterView()

        requestModel.onXiLiKeClass(S, lifecycleSubject, object : SuccessCallbacks<XiLieKeClassBean>() {
            override fun onSuccess(data: XiLieKeClassBean?) {
                // Clears the refresh spinner started by a pull before the new data is bound.
                view!!.findViewById<MySwipeRefreshLayout>(R.id.srl_view).isRefreshing = false
                headView.setData(data)
                adapter.setDataFromNet(data?.batch?.list, true)
            }
        })

    }

    override fun initListener() {

        view!!.findViewById<MySwipeRefreshLayout>(R.id.srl_view).setRefreshListener(object : MySwipeRefreshLayout.OnRefreshListener {
            override fun OnRefresh() {
                // Refreshing reruns the whole load, including the superclass call, and rereads S.
                initDataAfterView()
            }

        })

        view!!.findViewById<CommTitleView>(R.id.commtitle).setOnTitleBarListener(object : OnTitleLeftListener() {
            // Assumes the hosting context is an Activity and closes it.
            override fun onLeftClick(v: View?) {
                (context as Activity).finish()
            }
        })
    }

    companion object {
        var T = 0
        var S = ""
    }
}
