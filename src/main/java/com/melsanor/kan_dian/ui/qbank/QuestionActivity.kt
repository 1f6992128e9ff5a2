/*
 * Runs a multiple-choice quiz as horizontal pages, one question per page, and then switches the
 * same pages into a review mode. initDataAfterView loads the paper, builds one empty
 * QuestionSubmitItem per question and fills the question adapter; clicking an option stores an
 * answer in subList at currentIndex and advances the page. The finish button sends subList as
 * JSON, and finishSubmit rebuilds every question with its right and chosen options flagged.
 * currentIndex is shared state that the header, the progress bar, the footer and the answer
 * helpers all read, so it must be updated before onPageChange or addFooter runs.
 */
package com.melsanor.kan_dian.ui.qbank

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.helper.hasNetWorkConection
import com.melsanor.comm_core.helper.setGone
import com.melsanor.comm_core.helper.setVisible
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.comm_core.utils.rx.rxjava.RxJavaUtils
import com.melsanor.comm_core.weight.RecycleViewItemLine
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.dialog.PrivateDialog
import com.melsanor.kan_dian.entity.QuestionItem
import com.melsanor.kan_dian.entity.QuestionSubmitItem
import com.melsanor.kan_dian.entity.QuestionsEntity
import com.melsanor.weight.question.CheckableConstraintLayout
import com.melsanor.weight.question.MyMathView

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_question.*

class QuestionActivity:KTActivity(){

    companion object {
        /**
         * Intent extra keys; IS_XLY is read again on submit and passed on to the result screen.
         */
        val IS_XLY = "IS_XLY"
        val COURSEID = "courseId"
        val PAPERID = "paperId"
        /**
         * Matches the type value tested in onPageChange: type 1 is labelled single choice, and any
         * other value is labelled multiple choice.
         */
        val Q_TYPE_DANXUAN = 1
        val Q_TYPE_DUOXUAN = 2

        val Q_RESULE_POS = "Q_RESULE_POS"

    }

    // False while answering. finishSubmit sets it to true, which switches the finish button, back
    // handling and option rendering into review mode.
    var showResult = false
    // Index of the visible page. submitQ, addFooter, getChildAdapter and the answer helpers all
    // index by it.
    var currentIndex = 0
    // Comes from the enter response, and is sent back on submit and to the result screen.
    var submissionId = 0

    // Holds one slot per question, at the same index as the question; a slot stays an empty
    // QuestionSubmitItem until an option on that page is clicked.
    var subList = mutableListOf<QuestionSubmitItem>()

    // Persisted in SPUtils under "FirstSubmitQ" and defaults to true, so only the first submit on
    // the device opens the result screen on its own.
    var firstSubmitQ: Boolean
        get() = SPUtils.getInstance().getBoolean("FirstSubmitQ", true)
        @JvmName("setFistSubmitQ")
        set(value) = SPUtils
                .getInstance().put("FirstSubmitQ", value)


    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {

        rv_question.apply {
            isFocusable = false

            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            // Snaps to whole pages, so once scrolling settles only one question is visible.
            PagerSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // The page index is the midpoint of the visible range. While page 2 and page 3
                    // are both visible, (2+3)/2 = 2; once it settles, first equals last.
                    val pos = (firstVisibleItemPosition + lastVisibleItemPosition) / 2

                    if (currentIndex != pos) {
                        currentIndex = pos
                    }

                    // Runs on every scroll state change, even when the page did not change, so the
                    // header and footer are refreshed each time.
                    onPageChange()
                }
            })

            adapter = object : BaseQuickAdapter<QuestionsEntity.Question, BaseViewHolder>(R.layout.item_question_content, null) {
                override fun convert(helper: BaseViewHolder, ques: QuestionsEntity.Question) {


                    helper.getView<RecyclerView>(R.id.rv_question_item).apply {
                        isFocusable = false
                        layoutManager = LinearLayoutManager(context)


                        // Recycled page views keep their decorations, so without this check each
                        // rebind would stack another divider.
                        if (itemDecorationCount == 0) {
                            addItemDecoration(RecycleViewItemLine(context, 1, 15, R.color.white))
                        }


                        // A new option adapter and title header are built on every bind, so option
                        // state must live in QuestionItem and not in the views.
                        var optionAdapter = object : BaseQuickAdapter<QuestionItem, BaseViewHolder>(R.layout.item_question_type_options, ques.mOptions) {
                            override fun convert(helper: BaseViewHolder, child: QuestionItem) {

                                helper.getView<MyMathView>(R.id.mv_options_item).setText(child.content)
                                helper.getView<CheckableConstraintLayout>(R.id.ccl_options_item).apply {
                                    // Clears any checked state left over from a recycled view
                                    // before it is set again from the data.
                                    isChecked = false


                                    // In review mode, a right option that was chosen shows as
                                    // right, a right option that was missed shows as
                                    // unselected-right, and a wrong choice shows as an error.
                                    // Wrong options that were not chosen keep the plain look.
                                    if (ques.isShowRight) {
                                        if (child.isRight) {
                                            if (child.isCheck) {
                                                setRightState()
                                            } else {
                                                setRightNoSelectState()
                                            }
                                        } else {
                                            if (child.isCheck) {
                                                setErrorState()
                                            }
                                        }
                                    } else {
                                        if (child.isCheck) {
                                            isChecked = true
                                        }
                                    }


                                }
                            }
                        }
                        var titleHeaderView = View.inflate(context, R.layout.header_question_title, null)
                        titleHeaderView.findViewById<MyMathView>(R.id.mv_question_title).setText(ques.title)

                        optionAdapter.addHeaderView(titleHeaderView)


                        optionAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                                if (!hasNetWorkConection()) {
                                    ToastUtils.showShort(getString(R.string.str_no_net_prompts))
                                    return
                                }

                                // A footer exists only in review mode, so this stops any clicks
                                // once the analysis is shown.
                                if (optionAdapter.footerLayoutCount > 0) {
                                    return
                                }

                                if (!ques.isShowRight) {
                                    // position is used as an index into optionAdapter.data, and
                                    // the option content is stored as this question's answer,
                                    // replacing any earlier one.
                                    submitQ(QuestionSubmitItem(ques.id, optionAdapter.data[position].content))
                                } else {
                                    return
                                }

                                optionAdapter.data[position].isCheck = !optionAdapter.data[position].isCheck
                                ques.myPos = position
                                ques.state = 1

                                // On any page except the last, the click moves straight to the
                                // next question. On the last page it stays, keeps only the clicked
                                // option checked and redraws.
                                if (currentIndex != getQuestionAdapter().data.size - 1) {
                                    scrollToP(++currentIndex)
                                } else {

                                    for ((index, data) in ques.mOptions.withIndex()) {
                                        data.isCheck = index == position
                                    }
                                    optionAdapter.notifyDataSetChanged()
                                }
                            }
                        }

                        adapter = optionAdapter
                    }

                }
            }


        }

    }

    private fun addFooter() {


        // Only review-mode questions get a footer. footerLayoutCount stops the footer from being
        // added twice, since onPageChange calls this on every scroll event.
        if (getQuestionAdapter().data[currentIndex].isShowRight) {
            val childAdapter = getChildAdapter()
            if (childAdapter.footerLayoutCount == 0) {

                var view = View.inflate(this, R.layout.footer_question_parsing, null)

                view.findViewById<MyMathView>(R.id.mv_question_parsing).setText(getQuestionAdapter().data[currentIndex].analyzed)

                // The labels mean "correct answer" and "my answer", each followed by option
                // letters, for example "正确答案 B".
                view.findViewById<TextView>(R.id.tv_right_answer).text = "正确答案 ${getRightAnswer()}"
                view.findViewById<TextView>(R.id.tv_my_answer).text = "我的答案 ${getMyAnswer()}"

                childAdapter.addFooterView(view)
                childAdapter.notifyDataSetChanged()
            }
        }

    }

    override fun initDataAfterView() {
        super.initDataAfterView()
        // The extras default to false, 0 and 0 when they are missing.
        requestModel.getPaperEnter(intent.getBooleanExtra(IS_XLY, false), intent.getIntExtra(COURSEID, 0), intent.getIntExtra(PAPERID, 0),
                lifecycleSubject, object : SuccessCallbacks<QuestionsEntity>() {
            override fun onSuccess(data: QuestionsEntity) {

                data.question_list.forEach {

                    // Gives subList one slot per question, so the subList[currentIndex] write in
                    // submitQ stays in range.
                    subList.add(QuestionSubmitItem())

                    var list = it.options.map {
                        QuestionItem(it)
                    }

                    it.mOptions = list

                }

                submissionId = data.submission_id

                // The progress bar max is the question count; onPageChange also uses it as the
                // total in the header.
                pb_question.max = data.question_list.size

                getQuestionAdapter().setNewData(data.question_list)

                onPageChange()

                //服务器判定,作答过的题目直接看解析
                if (data.finished == 1) {
                    finishSubmit(data)
                    rv_question.setScroll(true)
                } else {
                    // Scrolling is set off while answering, so pages move on through option
                    // clicks, and set on again once results are shown.
                    rv_question.setScroll(false)
                }
            }
        })


    }

    fun scrollToP(pos: Int) {

        // If pos is past the end, currentIndex is clamped to the last page and its footer is
        // added. With 10 questions, pos 10 gives currentIndex 9.
        if (pos < getQuestionAdapter().data.size) {
            rv_question.scrollToPosition(pos)

            currentIndex = pos
            onPageChange()
        } else {

            currentIndex = getQuestionAdapter().data.size - 1
            addFooter()
        }

    }

    private fun onPageChange() {

        // Builds a header such as "3/10   单选题", with the number in larger orange text and the rest
        // in smaller grey text.
        SpanUtils.with(tv_question_no).apply {
            append("${currentIndex + 1}").setForegroundColor(CommonUtils.getColor(R.color.cl_FF7224)).setFontSize(20, true)

            append("/${pb_question.max}   ${if (getQuestionAdapter().data[currentIndex].type == 1) "单选题" else "多选题"}")
                    .setForegroundColor(CommonUtils.getColor(R.color.cl_BBBBBB))
                    .setFontSize(16, true)
        }.create()

        pb_question.progress = currentIndex + 1

        // The finish button shows on the last page, and on every page in review mode.
        if ((currentIndex + 1) == pb_question.max || showResult) {
            tv_finish_up_job.setVisible()
        } else {
            tv_finish_up_job.setGone()
        }


        // State 1 is set when an option is clicked; notifying then rebinds the pages so the stored
        // selection is redrawn.
        if (getQuestionAdapter().data[currentIndex].state == 1) {
            getQuestionAdapter().notifyDataSetChanged()
        }

        // addFooter runs in a callback instead of inline; 0.5.toLong() truncates to 0 by Kotlin
        // conversion rules.
        RxJavaUtils.delay(0.5.toLong(), Consumer {
            addFooter()
        })


    }

    fun getQuestionAdapter() = rv_question.adapter as BaseQuickAdapter<QuestionsEntity.Question, BaseViewHolder>

    fun getChildAdapter(): BaseQuickAdapter<String, BaseViewHolder> {
        // Finds the inner option RecyclerView of the current page through the outer adapter. Only
        // the footer members of its adapter are used.
        return (getQuestionAdapter().getViewByPosition(rv_question, currentIndex, R.id.rv_question_item) as RecyclerView)
                .adapter as BaseQuickAdapter<String, BaseViewHolder>
    }

    fun submitQ(item: QuestionSubmitItem) {
        // Overwrites this question's slot, so only the last click on a page is kept.
        subList[currentIndex] = item
    }

    override fun getCreateViewLayoutId() = R.layout.activity_question

    override fun initListener() {
        tv_finish_up_job.setOnClickListener {

            // In review mode the button opens the result screen; otherwise it posts subList as
            // JSON together with submissionId.
            if (showResult) {
                toResult()
            } else {
                requestModel.getPaperSubmit(intent.getBooleanExtra(IS_XLY, false), submissionId, GsonUtils.toJson(subList).toString(), lifecycleSubject, object : SuccessCallbacks<QuestionsEntity>() {
                    override fun onSuccess(data: QuestionsEntity) {
                        finishSubmit(data)
                    }
                })

            }

        }
    }

    fun finishSubmit(data: QuestionsEntity) {
        showResult = true
        tv_finish_up_job.text = "评测结果"
        rv_question.setScroll(true)

        // Opens the result screen on its own only the first time, then clears the persisted flag.
        if (firstSubmitQ) {
            firstSubmitQ = false
            toResult()
        }


        data.question_list.forEach {

            subList.add(QuestionSubmitItem())

            var list = it.options.map {
                QuestionItem(it)
            }


            //右边answer从1开始,是否选中判断从0开始
            list.forEachIndexed { index, questionItem ->
                if (index == (Integer.parseInt(it.right)) - 1) {
                    questionItem.isRight = true
                    it.rightPos = index
                }

                if (index == it.answer - 1) {
                    questionItem.isCheck = true
                    it.myPos = index
                }
            }
            it.mOptions = list
            // Turns on the review rendering in the option adapter, disables clicks, and lets
            // addFooter show the analysis.
            it.isShowRight = true

        }

        getQuestionAdapter().setNewData(data.question_list)
        // Resets to the first question, which also refreshes the header and tries to add its
        // footer.
        scrollToP(0)
    }

    fun toResult() {
        var intent = Intent(this, QShareActivity::class.java)
        intent.putExtra("submissionId", submissionId)
        intent.putExtra(IS_XLY, this.intent.getBooleanExtra(IS_XLY, false))
        startActivity(intent, true)
    }

    override fun onBackPressed() {
        // While answering, back asks for confirmation first, and the dialog warns that the answers
        // will be cleared. After results are shown, back leaves directly.
        if (!showResult) {
            showBackDialog()
        } else {
            super.onBackPressed()
        }
    }

    fun showBackDialog() {
        var dialg = PrivateDialog.getInstance("是否退出", "取消", "退出", "系统将清除答题记录，下一次将从第一题开始。")
        dialg.setOnRightClick(object : PrivateDialog.onRightClick {
            override fun onRight() {
                // Calls the superclass back handling directly so the dialog is not shown again.
                super@QuestionActivity.onBackPressed()
            }
        })
        dialg.show(supportFragmentManager, null)
    }

    // Joins the letters of the checked options in option order; checked indices 0 and 2 give "AC".
    // It returns an empty string when none is checked.
    fun getMyAnswer(): String {
        var s = ""

        getQuestionAdapter().data[currentIndex]?.mOptions?.forEachIndexed { index, questionItem ->

            if (questionItem.isCheck) {
                s += getOptions(index)
            }

        }

        return s
    }

    // Built the same way as getMyAnswer, but from the isRight flags that finishSubmit set.
    fun getRightAnswer(): String {
        var s = ""

        getQuestionAdapter().data[currentIndex]?.mOptions?.forEachIndexed { index, questionItem ->

            if (questionItem.isRight) {
                s += getOptions(index)
            }
        }

        return s
    }

    // Maps indices 0 to 8 onto the letters A to I, and any other index, including a negative one,
    // becomes "X".
    fun getOptions(position: Int): String {
        return when (position) {
            0 -> "A"
            1 -> "B"
            2 -> "C"
            3 -> "D"
            4 -> "E"
            5 -> "F"
            6 -> "G"
            7 -> "H"
            8 -> "I"
            else -> {
                "X"
            }
        }
    }
}
