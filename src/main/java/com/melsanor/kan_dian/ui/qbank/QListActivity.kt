/*
 * Lists the papers for the companion's id and xly values and opens QuestionActivity for a tapped
 * paper. The companion fields are static, so a caller sets them before starting this screen, and
 * they persist for later launches. The list is loaded only in onResume, on first show and on every
 * return, so a paper finished in QuestionActivity shows its new state.
 */
package com.melsanor.kan_dian.ui.qbank

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.weight.commtitle.OnTitleLeftListener
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.entity.PaperListEntity
import kotlinx.android.synthetic.main.activity_q_list.*

//作业列表
class QListActivity : KTActivity() {

    companion object {
        var id = 0
        var xly = false
    }

    val adapter = object : BaseQuickAdapter<PaperListEntity.ListBean, BaseViewHolder>(R.layout.item_q_list) {
        override fun convert(helper: BaseViewHolder, item: PaperListEntity.ListBean) {
            helper.setText(R.id.tv_q_name, item.name)
                    .setText(R.id.tv_q_state, if (item.submissionId == 0) "去答题" else "已完成")
            // The listener is set on every bind because rows are recycled and must open the paper
            // bound now.
            helper.itemView.setOnClickListener {
                startActivity(Intent(this@QListActivity, QuestionActivity::class.java)
                        .putExtra(QuestionActivity.IS_XLY, xly)
                        .putExtra(QuestionActivity.COURSEID, item.courseId)
                        .putExtra(QuestionActivity.PAPERID, item.paperId))
            }
        }
    }

    override fun getCreateViewLayoutId() = R.layout.activity_q_list

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        commtitle.titleView.text = "课后作业"
        commtitle.setLeftIcon(R.mipmap.bar_icon_back_black)
        rv_q_list.layoutManager = LinearLayoutManager(this)
        rv_q_list.adapter = adapter
    }

    override fun initListener() {
        commtitle.setOnTitleBarListener(object : OnTitleLeftListener() {
            override fun onLeftClick(v: View?) {
                finish()
            }
        })
    }

    // 每次回到列表都刷新，交卷后状态随之更新
    override fun onResume() {
        super.onResume()
        requestModel.getPaperList(xly, id, lifecycleSubject, object : SuccessCallbacks<PaperListEntity>() {
            override fun onSuccess(data: PaperListEntity) {
                // setNewData replaces the whole list with the server's.
                adapter.setNewData(data.list)
            }
        })
    }
}
