/*
 * Runs homework end to end for series paper list 11: open the first paper, answer its three
 * questions, submit, review the answers and read the result. Extension helpers on QuestionActivity
 * treat the current page as a nested RecyclerView with options after one header row, and wait
 * until an option is bound before clicking it. settle also advances the main looper's clock by 20
 * ms per step, so delayed posts such as moving to the next question run.
 */
package com.melsanor.kan_dian

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.melsanor.kan_dian.dialog.PrivateDialog
import com.melsanor.kan_dian.ui.qbank.QListActivity
import com.melsanor.kan_dian.ui.qbank.QShareActivity
import com.melsanor.kan_dian.ui.qbank.QuestionActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Homework from the series paper list through answering, submitting, review and the result page. */
@Config(qualifiers = "w360dp-h760dp")
class HomeworkTest : AppTest() {
    private fun settle(until: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); until() }
    private fun QuestionActivity.no() = findViewById<TextView>(R.id.tv_question_no).text.toString()
    private fun QuestionActivity.page() = findViewById<RecyclerView>(R.id.rv_question).findViewHolderForLayoutPosition(currentIndex)?.itemView as RecyclerView?
    private fun QuestionActivity.option(i: Int) = page()!!.findViewHolderForAdapterPosition(i + 1)!!.itemView
    /**
     * Option i sits at adapter position i + 1, after the question row.
     */
    private fun QuestionActivity.pick(i: Int) = assertTrue(settle { page()?.findViewHolderForAdapterPosition(i + 1) != null }).also { option(i).performClick() }
    private fun QuestionActivity.shows(s: String) = assertTrue(settle { texts(page()).contains(s) })
    private fun QuestionActivity.done() = findViewById<TextView>(R.id.tv_finish_up_job)

    private fun list(): String {
        // QListActivity reads these statics rather than intent extras, so they are set before
        // launch.
        QListActivity.id = 11
        QListActivity.xly = false
        val l = launch(QListActivity::class.java)
        val rv = l.findViewById<RecyclerView>(R.id.rv_q_list)
        // Two papers are expected; the first row is clicked and the screen text returned.
        assertTrue(waitFor { rv.childCount == 2 })
        rv.getChildAt(0).performClick()
        return screen(l)
    }

    private fun question(i: android.content.Intent?) = launch(QuestionActivity::class.java, i).also { q -> assertTrue(settle { q.page() != null }) }

    @Test
    fun homework() {
        login("13900007101")
        assertTrue(list().contains("函数基础练习\n去答题\n导数小测\n去答题"))
        val start = next()
        val q = question(start)
        assertEquals("1/3   单选题", q.no())
        q.shows("函数 \$y=2x+1\$ 的斜率是？")
        assertFalse(q.done().isShown)
        // Back before submitting shows a confirm dialog; its left button only dismisses it.
        q.onBackPressed()
        idle()
        val d = q.supportFragmentManager.fragments.filterIsInstance<PrivateDialog>().single()
        assertTrue(texts(d.view).contains("系统将清除答题记录"))
        d.view!!.findViewById<View>(R.id.tv_left).performClick()
        assertFalse(q.isFinishing)

        // Each single-choice pick moves on to the next question, and progress tracks the number
        // reached.
        q.pick(1)
        assertEquals("2/3   单选题", q.no())
        assertEquals(2, q.findViewById<ProgressBar>(R.id.pb_question).progress)
        q.pick(0)
        assertEquals("3/3   多选题", q.no())
        assertTrue(q.done().isShown)
        q.pick(2)
        // FirstSubmitQ true makes submitting open the result page; gradingAndLetters sets it
        // false, and then nothing starts.
        SPUtils.getInstance().put("FirstSubmitQ", true)
        q.done().performClick()
        assertTrue(waitFor { q.done().text == "评测结果" })
        val share = next()!!
        assertEquals(QShareActivity::class.java.name, share.component?.className)
        // Submitting returns to question 1 in review mode, with the answer, the choice and the
        // explanation.
        assertEquals("1/3   单选题", q.no())
        q.shows("正确答案 B\n我的答案 B\n解析\n一次函数")

        val r = launch(QShareActivity::class.java, share)
        // 2 of 3 right shows as 67分.
        assertTrue(waitFor { screen(r).contains("67分\n答对 2/3 题") })
        assertTrue(list().contains("函数基础练习\n已完成"))
        // Once submitted, back finishes at once without the dialog.
        q.onBackPressed()
        assertTrue(q.isFinishing)
    }

    @Test
    fun gradingAndLetters() {
        login("13900007102")
        list()
        val start = next()
        val q = question(start)
        // Picks A where B is right and B where A is right, and leaves question 3 blank.
        q.pick(0)
        q.pick(1)
        SPUtils.getInstance().put("FirstSubmitQ", false)
        q.done().performClick()
        assertTrue(waitFor { q.done().text == "评测结果" })
        assertNull(next())
        q.shows("正确答案 B\n我的答案 A")
        // The wrong choice gets the error colour, and the missed right option gets the
        // right-not-selected colour.
        assertEquals(Color.parseColor("#F7A8A8"), (q.option(0).background as ColorDrawable).color)
        assertEquals(Color.parseColor("#DDF5E2"), (q.option(1).background as ColorDrawable).color)
        q.scrollToP(2)
        q.shows("正确答案 B\n我的答案 \n")

        // Reopening the paper goes straight to review with the saved answers.
        val again = question(start)
        assertEquals("评测结果", again.done().text)
        again.shows("正确答案 B\n我的答案 A")
        again.scrollToP(1)
        again.shows("正确答案 A\n我的答案 B")
        assertEquals(Color.parseColor("#F7A8A8"), (again.option(1).background as ColorDrawable).color)
        again.done().performClick()
        val r = launch(QShareActivity::class.java, next())
        assertTrue(waitFor { screen(r).contains("0分\n答对 0/3 题") })
    }
}
