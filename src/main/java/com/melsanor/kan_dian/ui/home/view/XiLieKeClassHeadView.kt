/*
 * Shows a header above a series course: its title, teacher, poster, study statistics and today's
 * lessons. setData fills the header from an XiLieKeClassBean, passes today's lessons to
 * TodayAdapter, and switches between the course layout and an empty view. Each adapter row shows
 * an XLKStatusView with today styling, and a tap either shows a toast or opens playback, depending
 * on course_status. The homework button opens QListActivity for the id held in
 * XiLieKeClassFragment.S.
 */
package com.melsanor.kan_dian.ui.home.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melsanor.comm_core.helper.setGone
import com.melsanor.comm_core.helper.setVisible
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.ui.home.bean.XiLieKeClassBean
import com.melsanor.kan_dian.ui.home.fragment.XiLieKeClassFragment
import com.melsanor.kan_dian.ui.live.VideoPlayActivity
import com.melsanor.kan_dian.ui.qbank.QListActivity
import kotlinx.android.synthetic.main.view_xilieke_head.view.*

/**
 * @desc : 今日课表heaerview
 */
class XiLieKeClassHeadView(context: Context) : RelativeLayout(context) {

    // Created once and attached in init; setData replaces its rows.
    var adapter: TodayAdapter = TodayAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xilieke_head, this)
        // The ranking block is always hidden in this header.
        ll_paiming.visibility = View.GONE
        rv_today_list.layoutManager = LinearLayoutManager(context)
        rv_today_list.adapter = adapter
        // 根据课程id跳转做题
        tv_do_homework.setOnClickListener {
            // QListActivity reads these static fields, so they are set before it starts. toInt
            // throws if XiLieKeClassFragment.S is not numeric.
            QListActivity.id = XiLieKeClassFragment.S.toInt()
            QListActivity.xly = false
            ActivityUtils.startActivity(QListActivity::class.java)
        }
    }

    fun setData(data: XiLieKeClassBean?) {
        // When data or a nested field is null, these texts show "null": templates and
        // Any?.toString turn null into that string.
        tv_updata_time.text = "数据更新时间：${data?.updateTime}"
        tv_day.text = data?.stat?.studyDays.toString()
        tv_jie.text = data?.stat?.studyCourseNum.toString()
        tv_min.text = data?.stat?.len.toString()
        tv_class_count.text = "共${data?.batch?.num}课时，已学${data?.stat?.studyCourseNum}/${data?.batch?.num}课时"
        tv_title_name.text = data?.title
        tv_class_limit.text = "有效期至${data?.expireAt}"
        tv_teacher.text = data?.name
        GlideUtils.loadNormalImg(iv_head_img, data?.poster)
        adapter.setNewData(data?.batch?.todayList)
        // 空数据时展示空
        if (data?.batch?.num == 0) {
            showEmpty()
        } else {
            showLayout()
            // A null hasAssignments counts as false and hides the homework button.
            if (data?.hasAssignments != true) {
                tv_do_homework.setGone()
            } else {
                tv_do_homework.setVisible()
            }
        }
    }

    /**
     * 适配器Item
     */
    class TodayAdapter : BaseQuickAdapter<XiLieKeClassBean.BatchBean.TodayListBean, BaseViewHolder>(R.layout.item_xilieke_today_list) {
        override fun convert(helper: BaseViewHolder, item: XiLieKeClassBean.BatchBean.TodayListBean?) {
            helper.setText(R.id.tv_today_class_teacher, "主讲人: ${item?.teacher_name}")
                    .setText(R.id.tv_today_class_name, item?.course_name)
                    .setText(R.id.tv_today_class_date, item?.time)
            // Rows always use the XILIEKE_TODAY styling, so live items get the round white
            // background.
            helper.getView<XLKStatusView>(R.id.tv_class_status).setStatus(XLKStatusView.XILIEKE_TODAY, item?.course_status)
            // The listener is set again on each bind, so it captures the item currently bound to
            // this row.
            helper.itemView?.setOnClickListener {
                // Status 0 and 3 only show a toast. Status 1, 2, null or any other value opens
                // locked video playback with the item id and Constant.XLK as strings, and a null
                // id becomes "null".
                when {
                    item?.course_status == 0 -> {
                        // 未开始
                        ToastUtils.showShort(R.string.livenotstart)
                    }
                    item?.course_status == 3 -> {
                        // 已结束
                        ToastUtils.showShort(R.string.liveover)
                    }
                    else -> //直播中或有重播
                        VideoPlayActivity.startVideoPlayActivityLocked(item?.id.toString(), Constant.XLK.toString())
                }
            }
        }
    }

    //没有数据时
    fun showEmpty() {
        // showEmpty and showLayout are exact opposites, swapping the visibility of the course
        // title row and the empty view.
        rl_kecheng_title.setGone()
        view_empty.setVisible()
    }

    //有数据时
    fun showLayout() {
        rl_kecheng_title.setVisible()
        view_empty.setGone()
    }

}
