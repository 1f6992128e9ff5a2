/*
 * Shows a submitted paper's result, fetched once after the view is built: its name, its score and
 * its right answers out of the total. The request takes the IS_XLY flag and the submissionId int
 * from the starting intent, which default to false and 0 when absent. The back icon and
 * tv_q_share_parsing both just close the screen.
 */
package com.melsanor.kan_dian.ui.qbank

import android.os.Bundle
import android.view.View
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.weight.commtitle.OnTitleLeftListener
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.entity.QShareEntity
import kotlinx.android.synthetic.main.activity_q_share.*

//测评结果
class QShareActivity : KTActivity() {

    override fun getCreateViewLayoutId() = R.layout.activity_q_share

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        commtitle.titleView.text = "评测结果"
        commtitle.setLeftIcon(R.mipmap.bar_icon_back_black)
    }

    override fun initListener() {
        commtitle.setOnTitleBarListener(object : OnTitleLeftListener() {
            override fun onLeftClick(v: View?) {
                finish()
            }
        })
        tv_q_share_parsing.setOnClickListener { finish() }
    }

    override fun initDataAfterView() {
        super.initDataAfterView()
        requestModel.getPaperShare(intent.getBooleanExtra(QuestionActivity.IS_XLY, false), intent.getIntExtra("submissionId", 0),
                lifecycleSubject, object : SuccessCallbacks<QShareEntity>() {
            override fun onSuccess(data: QShareEntity) {
                tv_q_share_name.text = data.name
                tv_q_share_score.text = "${data.score}分"
                // For example, rightNum 2 and total 3 reads 答对 2/3 题.
                tv_q_share_right.text = "答对 ${data.rightNum}/${data.total} 题"
            }
        })
    }
}
