/*
 * Checks the big calendar, the ranking list and the system messages against the stub server, each
 * test signing in its own phone number. Taps find a text, climb to the nearest ancestor with a
 * click listener, click it and let the main looper run. Expected calendar marks come from
 * courseDays, day offsets around today, so the checks hold on any run date.
 */
package com.melsanor.kan_dian

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melsanor.comm_core.web.WebViewActivity
import com.melsanor.kan_dian.ui.home.activity.MoreClassBigCalendarActivity
import com.melsanor.kan_dian.ui.home.activity.RankingListActivity
import com.melsanor.kan_dian.ui.home.activity.SysMsgActivity
import com.melsanor.kan_dian.ui.home.adapter.SysMsgAdapter
import com.melsanor.kan_dian.ui.home.fragment.MoreClassBigCalendarFragment
import com.melsanor.kan_dian.ui.home.fragment.XunLianYingClassFragment
import com.melsanor.kan_dian.ui.live.VideoPlayActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.YearMonth

/** Big calendar, ranking and system messages. */
class CalendarRankMsgTest : AppTest() {
    private val today = LocalDate.now()

    /**
     * Depth-first search for a TextView whose text is s, or s followed by a newline and a bullet,
     * the form of a marked calendar day.
     */
    private fun find(v: View, s: String): View? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == s || it.text.toString() == "$s\n•" }
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), s) }.firstOrNull()
        else -> null
    }

    private fun tap(root: View, s: String) {
        var v = find(root, s) ?: throw AssertionError("no $s in " + texts(root))
        // With no listening ancestor, the cast fails once the parent is no longer a View.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle(100)
    }

    /**
     * Scrolls position i into view and idles so its holder is bound; the !! fails the test if it
     * still is not.
     */
    private fun row(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        idle(100)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Keeps scrolling to the last item so load-more runs, until 没有更多了 shows or the 8 s default
     * wait returns false.
     */
    private fun toEnd(a: android.app.Activity, rv: RecyclerView) =
            waitFor { rv.scrollToPosition(rv.adapter!!.itemCount - 1); screen(a).contains("没有更多了") }

    private fun calendar(): Pair<MoreClassBigCalendarActivity, MoreClassBigCalendarFragment> {
        login("13800000003")
        val a = launch(MoreClassBigCalendarActivity::class.java)
        return a to a.supportFragmentManager.fragments.single() as MoreClassBigCalendarFragment
    }

    /**
     * A marked day renders as its number, a newline and a bullet, so the text 15 followed by a
     * bullet adds 15 to the set.
     */
    private fun marks(f: MoreClassBigCalendarFragment) =
            Regex("(\\d+)\n•").findAll(texts(f.view!!.findViewById(R.id.cv_big_calendar))).map { it.groupValues[1].toInt() }.toSet()

    /**
     * Keeps the offsets that land in month m; on the 2nd, say, -9 to -2 fall in the previous
     * month, leaving days 1 to 5.
     */
    private fun courseDays(m: YearMonth) =
            listOf(-9, -6, -3, -2, -1, 0, 1, 2, 3).map { today.plusDays(it.toLong()) }.filter { YearMonth.from(it) == m }.map { it.dayOfMonth }.toSet()

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun bigCalendar() {
        val (a, f) = calendar()
        assertTrue(screen(a), waitFor { screen(a).contains("导数的概念") && screen(a).contains("购物砍价") })
        assertEquals(courseDays(YearMonth.from(today)), marks(f))
        tap(f.view!!, "导数的概念")
        assertEquals(VideoPlayActivity::class.java.name, next()?.component?.className)
        assertEquals("103" to "2", VideoPlayActivity.COURSEID to VideoPlayActivity.TYPE)
        // A course three days ahead can fall in the next month; then > is tapped and the test
        // waits for mc.data to become a new object before picking the day.
        val d = today.plusDays(3)
        if (d.month != today.month) {
            val old = f.mc.data
            tap(f.view!!, ">")
            assertTrue(waitFor { f.mc.data !== old })
        }
        tap(f.view!!, "${d.dayOfMonth}")
        assertTrue(screen(a), screen(a).contains("导数的应用") && screen(a).contains("结营分享"))
        tap(f.view!!, "导数的应用")
        assertNull(next())
        assertEquals(app.getString(R.string.livenotstart), toast())
    }

    @Test
    fun calendarMonthRange() {
        val (_, f) = calendar()
        var m = YearMonth.from(today)
        // Step 0 checks the first load; other steps tap > or < and wait for f.list to be a new,
        // non-empty list, so stale data is never checked.
        for (step in listOf(0, 1, -1, -1, 1)) {
            val old = f.list
            if (step != 0) tap(f.view!!, if (step > 0) ">" else "<")
            m = m.plusMonths(step.toLong())
            assertTrue(waitFor { (step == 0 || f.list !== old) && f.list.isNotEmpty() })
            // The list holds exactly days 1 to lengthOfMonth, e.g. 29 entries for a leap-year
            // February, with no padding days.
            assertEquals((1..m.lengthOfMonth()).map { "$it" }, f.list.map { it.day })
            assertEquals(courseDays(m), marks(f))
            assertTrue(texts(f.view).contains("${m.year}年${m.monthValue}月"))
        }
        assertTrue(texts(f.view).contains("导数的概念"))
    }

    @Test
    fun ranking() {
        login("13900003001")
        // The static S gets 21 before launch, the value HomeTest finds after opening the training
        // camp.
        XunLianYingClassFragment.S = "21"
        val a = launch(RankingListActivity::class.java)
        assertTrue(waitFor { a.tv_no1_name.text.toString() == "Lily" })
        assertEquals(listOf("Lily", "60分钟", "小鱼", "55分钟", "浩然", "50分钟"),
                listOf(a.tv_no1_name, a.tv_no1_min, a.tv_no2_name, a.tv_no2_min, a.tv_no3_name, a.tv_no3_min).map { it.text.toString() })
        // The podium views hold ranks 1 to 3, so the adapter ra starts at rank 4 and its first
        // page is ranks 4 to 13.
        assertEquals((4..13).toList(), a.ra.data.map { it.rank })
        assertTrue(screen(a), screen(a).contains("Tom") && screen(a).contains("48分钟"))
        tap(a.window.decorView, "学期排行榜")
        assertTrue(waitFor { a.tv_no3_name.text.toString() == "Tom" })
        assertEquals("410分钟", a.tv_no1_min.text.toString())
        assertEquals(listOf("Jack", "阿杰"), a.ra.data.take(2).map { it.nickname })
        tap(a.window.decorView, "本期排行榜")
        assertTrue(waitFor { a.tv_no3_name.text.toString() == "浩然" })
        assertEquals("Tom", a.ra.data[0].nickname)
    }

    @Test
    fun messages() {
        login("13900003002")
        val a = launch(SysMsgActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        val ad = rv.adapter as SysMsgAdapter
        val clear = a.findViewById<TextView>(R.id.tv_right_title)
        assertTrue(waitFor { ad.data.size == 10 })
        assertTrue(screen(a), screen(a).contains("《导数的概念》正在直播") && clear.isShown)
        // Row 1 has no 查看详情 and its click starts nothing; row 0 opens the video, and row 2 opens a
        // web page.
        assertFalse(texts(row(rv, 1)).contains("查看详情"))
        row(rv, 1).performClick()
        assertNull(next())
        row(rv, 0).performClick()
        assertEquals(VideoPlayActivity::class.java.name, next()?.component?.className)
        assertEquals("103" to "2", VideoPlayActivity.COURSEID to VideoPlayActivity.TYPE)
        row(rv, 2).performClick()
        val w = next()!!
        assertEquals(WebViewActivity::class.java.name, w.component?.className)
        assertEquals("https://www.example.com/kd/summer" to "暑期课程上新", w.getStringExtra("url") to w.getStringExtra("title"))
        val srl = a.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        val old = ad.data
        srl.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(waitFor { !srl.isRefreshing && ad.data !== old })
        assertEquals(10, ad.data.size)
        // Clearing shows 暂无数据 and hides the clear text; a second launch also shows 暂无数据, so the
        // clear holds beyond this screen.
        clear.performClick()
        assertTrue(waitFor { screen(a).contains("暂无数据") })
        assertFalse(clear.isShown)
        a.finish()
        val b = launch(SysMsgActivity::class.java)
        assertTrue(waitFor { screen(b).contains("暂无数据") })
    }

    @Test
    fun pagingEnds() {
        login("13900003003")
        val m = launch(SysMsgActivity::class.java)
        val rv = m.findViewById<RecyclerView>(R.id.recycler_view)
        val ad = rv.adapter as SysMsgAdapter
        assertTrue(waitFor { ad.data.size == 10 })
        // The end marker must not show while only the first page is loaded.
        assertFalse(screen(m).contains("没有更多了"))
        assertTrue(toEnd(m, rv))
        idle()
        assertEquals(15, ad.data.size)
        assertEquals("系统通知", ad.data.last().title)
        XunLianYingClassFragment.S = "21"
        val r = launch(RankingListActivity::class.java)
        val rr = r.findViewById<RecyclerView>(R.id.rv_rank_list)
        // The empty name stands for the tab shown at launch; the second pass taps 学期排行榜 first.
        for (tab in listOf("", "学期排行榜")) {
            rr.scrollToPosition(0)
            if (tab != "") tap(r.window.decorView, tab)
            assertTrue(waitFor { r.ra.data.size == 10 })
            assertFalse(screen(r).contains("没有更多了"))
            assertTrue(toEnd(r, rr))
            idle()
            assertEquals((4..15).toList(), r.ra.data.map { it.rank })
        }
    }
}
