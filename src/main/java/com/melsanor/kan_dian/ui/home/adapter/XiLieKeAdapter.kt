/*
 * Builds and binds a two-level expandable list of series courses. setResultData turns one batch
 * ListBean into a XiLieKeParentItem that holds its title and course count, with one
 * XiLieKeChildItem per course. Only the parent is added to the flat entity list; the children hang
 * under it. convertParent draws the header and toggles expansion on tap. convertChild fills a
 * course row and routes taps by course_status, either to a toast or to VideoPlayActivity.
 */
package com.melsanor.kan_dian.ui.home.adapter

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melsanor.comm_core.helper.setGone
import com.melsanor.comm_core.helper.setVisible
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.ui.home.bean.XiLieKeClassBean
import com.melsanor.kan_dian.ui.home.multi.XiLieKeChildItem
import com.melsanor.kan_dian.ui.home.multi.XiLieKeParentItem
import com.melsanor.kan_dian.ui.home.view.XLKStatusView
import com.melsanor.kan_dian.ui.live.VideoPlayActivity

class XiLieKeAdapter :CommonMulitiAdapter<XiLieKeClassBean.BatchBean.ListBean>() {

    override fun setResultData(
        list: XiLieKeClassBean.BatchBean.ListBean?,
        multiItemEntities: ArrayList<MultiItemEntity>?
    ) {
        var parentItem: XiLieKeParentItem? = null
        val courses = list?.courses
        courses?.let {
            var count = it.size
            parentItem = XiLieKeParentItem(list?.title, count)
        }
        // courses must be non-null here. If list or its courses is null, the !! throws before
        // anything is added.
        courses!!.forEach {
            parentItem?.addSubItem(XiLieKeChildItem(it))
        }
        parentItem?.let {
            multiItemEntities?.add(it)
        }
    }

    override fun getItemParent(): Int {
        return R.layout.item_xilieke_list_parent
    }

    override fun getItemChild(): Int {
        return R.layout.item_xilieke_list_child
    }

    override fun convertChild(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val xiLieKeChildItem = item as XiLieKeChildItem
        // The index is shown as 第N节, so idx 3 gives 第3节.
        helper?.setText(R.id.tv_zhangjie, "第" + (xiLieKeChildItem.data as XiLieKeClassBean.BatchBean.ListBean.CoursesBean).idx + "节")

        helper?.setText(
            R.id.tv_today_class_name,
            (xiLieKeChildItem.data as XiLieKeClassBean.BatchBean.ListBean.CoursesBean).course_name
        )

        helper?.setText(
            R.id.tv_today_class_date,
            (xiLieKeChildItem.data as XiLieKeClassBean.BatchBean.ListBean.CoursesBean).time
        )

        helper?.setText(
            R.id.tv_today_class_teacher,
            "主讲人: ${(xiLieKeChildItem.data as XiLieKeClassBean.BatchBean.ListBean.CoursesBean).teacher_name}"
        )

        // XLKStatusView receives the series-course mode together with the raw course_status.
        helper?.getView<XLKStatusView>(R.id.tv_class_status)?.setStatus(
            XLKStatusView.XILIEKE,
            (xiLieKeChildItem.data as XiLieKeClassBean.BatchBean.ListBean.CoursesBean).course_status
        )

        helper?.itemView?.setOnClickListener {
            // Status 0 and status 3 only show a toast and return. Any other status opens the
            // player with the course id and Constant.XLK as the type.
            if ((xiLieKeChildItem.data as XiLieKeClassBean.BatchBean.ListBean.CoursesBean).course_status == 0) {    //直播没开始
                ToastUtils.showShort(R.string.livenotstart)
                return@setOnClickListener
            } else if (xiLieKeChildItem.data.course_status == 3) { //直播结束
                ToastUtils.showShort(R.string.liveover)
                return@setOnClickListener
            } else {
                VideoPlayActivity.startVideoPlayActivityLocked(
                    xiLieKeChildItem.data.id.toString(),
                    Constant.XLK.toString()
                )
            }
        }
    }

    override fun convertParent(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val xiLieKeParentItem = item as XiLieKeParentItem
        val count = xiLieKeParentItem.count
        // A header with zero courses hides its arrow, since it has nothing to expand.
        if (count == 0) {
            helper?.getView<View>(R.id.iv_arrow)?.setGone()
        } else {
            helper?.getView<View>(R.id.iv_arrow)?.setVisible()
        }
        // The arrow image follows the current expanded state and points up when the header is
        // expanded.
        helper?.setImageResource(
            R.id.iv_arrow, if (xiLieKeParentItem.isExpanded()) R.mipmap
                .ic_arrow_top else R.mipmap.ic_arrow_bottom
        )?.setText(R.id.tv_parent_name, xiLieKeParentItem.data)

        // Only the row at adapter position 1 hides its v_line divider; every other header shows
        // it.
        if (helper?.adapterPosition == 1) {
            helper?.getView<View>(R.id.v_line)?.visibility = View.GONE
        } else {
            helper?.getView<View>(R.id.v_line)?.visibility = View.VISIBLE
        }

        helper?.itemView?.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so it is still
            // correct after rows above it have been expanded or collapsed.
            val pos = helper.adapterPosition
            if (xiLieKeParentItem.isExpanded()) {
                collapse(pos)
            } else {
                expand(pos)
            }
        }
    }

}
