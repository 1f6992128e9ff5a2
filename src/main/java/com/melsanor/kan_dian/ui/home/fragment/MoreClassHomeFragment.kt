/*
 * Card-style home screen for several classes, with a calendar header above a course list. initView
 * builds a RecyclerView whose adapter carries the header view and a 40 dp spacer footer.
 * initDataAfterView then makes a single request whose response fills both the courses and the
 * header's calendar. The lateinit fields are assigned in initView, so the response callback
 * depends on it having run first.
 */
package com.melsanor.kan_dian.ui.home.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTFragment
import com.melsanor.kan_dian.ui.home.adapter.MoreClassAdapter
import com.melsanor.kan_dian.ui.home.bean.MoreClassBean
import com.melsanor.kan_dian.ui.home.view.MoreClassHeadView
import kotlinx.android.synthetic.main.fragment_home_moreclass_layout.*

/**
 * Describe: 多班级首页 卡片式
 */
class MoreClassHomeFragment : KTFragment() {


    lateinit var mcv: MoreClassHeadView
    lateinit var mAdapter: MoreClassAdapter

    override fun getCreateViewLayoutId(): Int {
        return R.layout.fragment_home_moreclass_layout
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        commtitle.titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        mcv = MoreClassHeadView(context)
        rv_more_class_list.layoutManager = LinearLayoutManager(context)
        mAdapter = MoreClassAdapter()

        // The header is added before the adapter is set on the RecyclerView, so it appears above
        // the first card.
        mAdapter.addHeaderView(mcv)

        rv_more_class_list.adapter = mAdapter
        var b = View(context)
        b.minimumHeight = CommonUtils.dip2px(40f)
        mAdapter.addFooterView(b)
    }

    override fun initListener() {}

    override fun initDataAfterView() {
        requestModel.onHomeMoreClass(getLifecycleSubject(), object
            : SuccessCallbacks<MoreClassBean>() {
            // One response feeds both parts: courseList goes to the adapter and calendarList goes
            // to the header view.
            override fun onSuccess(data: MoreClassBean?) {
                mAdapter.setNewData(data?.courseList)
                mcv.setData(data?.calendarList)
            }
        })
    }
}
