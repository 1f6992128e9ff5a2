/*
 * Loads the home summary and shows exactly one child fragment in fl_root, chosen by how many
 * courses come back: a no-course view, an all-courses view, or a single series or training camp
 * view. When there is at least one course it also posts a LiveEvent describing the live course.
 * Pull-to-refresh and HomeClick events rerun the same load. A single-course branch writes shared
 * fields on the course fragment class before creating it through HomeFactory.
 */
package com.melsanor.kan_dian.ui

import android.os.Bundle
import android.view.View
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.helper.EventBusHelper
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.base.KTFragment
import com.melsanor.kan_dian.evevt.HomeClick
import com.melsanor.kan_dian.evevt.LiveEvent
import com.melsanor.kan_dian.ui.home.activity.SysMsgActivity
import com.melsanor.kan_dian.ui.home.bean.MoreClassBean
import com.melsanor.kan_dian.ui.home.factory.HomeFactory
import com.melsanor.kan_dian.ui.home.fragment.XiLieKeClassFragment
import com.melsanor.kan_dian.ui.home.fragment.XunLianYingClassFragment
import com.melsanor.kan_dian.ui.home.view.MessageView
import com.melsanor.kan_dian.ui.home.view.MySwipeRefreshLayout
import kotlinx.android.synthetic.main.fragment_home_layout.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : KTFragment() {

    var int: Int = 0

    override fun getCreateViewLayoutId(): Int = R.layout.fragment_home_layout

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {

    }

    override fun initDataAfterView() {
        requestModel.onHomeMoreClass(getLifecycleSubject(), object : SuccessCallbacks<MoreClassBean>() {
            override fun onSuccess(data: MoreClassBean?) {
                // Runs on every successful response, even when data is null, and it ends the
                // refresh spinner started by pull-to-refresh.
                rl_message.setMessageCount(data?.messageNum)
                srl_view.setRefreshing(false)
                val beginTransaction = childFragmentManager.beginTransaction()

                // This branch is taken only for a non-null, empty list. If data or courseList is
                // null, neither branch replaces anything and an empty transaction is committed.
                if (data?.courseList?.size == 0) {
                    beginTransaction.replace(
                        R.id.fl_root,
                        HomeFactory.createFragment(HomeFactory.TYPE_NC)
                    )
                } else if (data?.courseList != null) {

                    // courseList is known non-null here, so the fallback 0 is never used. Two or
                    // more courses show the combined view with an inactive LiveEvent.
                    if ((data?.courseList?.size ?: 0) > 1) {
                        EventBusHelper.post(LiveEvent(0, 0, false))
                        beginTransaction.replace(
                            R.id.fl_root,
                            HomeFactory.createFragment(HomeFactory.TYPE_ALL)
                        )
                    } else {
                        // With exactly one course, the LiveEvent carries the live course's type
                        // and id plus true, or zeros and false when there is no live course.
                        if (data?.liveCourse == null) {
                            EventBusHelper.post(LiveEvent(0, 0, false))
                        } else {
                            EventBusHelper.post(LiveEvent(data.liveCourse.type, data.liveCourse.id, true))
                        }
                        // The list has exactly one element here, so index 0 is the only course.
                        var courseTBean = data!!.courseList[0]

                        if (courseTBean.type == Constant.XLK) {
                            //系列课课程
                            XiLieKeClassFragment.S = courseTBean.seriesBatchId.toString()
                            // These class-level fields are set before createFragment, so they are
                            // shared by every instance of that fragment.
                            XiLieKeClassFragment.T = 0

                            beginTransaction.replace(
                                R.id.fl_root,
                                HomeFactory.createFragment(HomeFactory.TYPE_XLK)
                            )

                        } else {
                            //训练营课程
                            rl_message.setMessageCount(data?.messageNum,false)
                            XunLianYingClassFragment.C = courseTBean!!.trainingCampId.toString()
                            XunLianYingClassFragment.S = courseTBean!!.trainingCampTermId.toString()
                            XunLianYingClassFragment.T = 0

                            beginTransaction.replace(
                                R.id.fl_root,
                                HomeFactory.createFragment(HomeFactory.TYPE_XLY)
                            )
                        }
                    }
                }
                // The response arrives asynchronously, so the fragment's state may already be
                // saved; this commit still goes through, at the risk of losing the change.
                beginTransaction.commitAllowingStateLoss()
            }
        })
    }


    override fun initListener() {
        rl_message.setOnClick {
            (rl_message as MessageView).readMsg()
            startActivity(SysMsgActivity::class.java)
        }

        srl_view.setRefreshListener(object : MySwipeRefreshLayout.OnRefreshListener {
            override fun OnRefresh() {
                // A refresh reruns the full load, and the success callback turns the spinner off.
                initDataAfterView()
            }
        })
    }

    /**
     * Delivered on the main thread, so the reload and its later fragment transaction start from
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeClick(home: HomeClick) {
        initDataAfterView()
    }
}
