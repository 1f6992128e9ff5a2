/*
 * Signs in phone numbers whose courses make the home screen show the no-course, series,
 * training-camp or multi-course fragment, then walks each page against the stub server. home()
 * launches MainActivity and waits until HomeFragment holds a child of the wanted type and the
 * wanted text is shown. Taps match only shown TextViews and click the nearest ancestor with a
 * listener. Started activities are mostly checked through the next intent and static fields on the
 * target classes.
 */
package com.melsanor.kan_dian

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.google.gson.JsonArray
import com.melsanor.kan_dian.ui.HomeFragment
import com.melsanor.kan_dian.ui.home.activity.MoreClassBigCalendarActivity
import com.melsanor.kan_dian.ui.home.activity.RankingListActivity
import com.melsanor.kan_dian.ui.home.activity.SysMsgActivity
import com.melsanor.kan_dian.ui.home.activity.XiLieKeClassActivity
import com.melsanor.kan_dian.ui.home.activity.XunLianYingClassActivity
import com.melsanor.kan_dian.ui.home.adapter.XunLianYingAdapter
import com.melsanor.kan_dian.ui.home.fragment.*
import com.melsanor.kan_dian.ui.home.view.HomeNoClassDialog
import com.melsanor.kan_dian.ui.home.view.MoreClassHeadView
import com.melsanor.kan_dian.ui.live.VideoPlayActivity
import com.melsanor.kan_dian.ui.qbank.QListActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** Home by the user's courses, and the series, training-camp and multi-course pages. */
@Config(qualifiers = "w360dp-h1400dp")
class HomeTest : AppTest() {
    /**
     * Only shown TextViews with exactly this text match, found depth-first.
     */
    private fun find(v: View, s: String): TextView? = when (v) {
        is TextView -> v.takeIf { it.isShown && it.text.toString() == s }
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), s) }.firstOrNull()
        else -> null
    }

    private fun tap(a: Activity, s: String) {
        var v: View = find(a.window.decorView, s) ?: throw AssertionError("no $s in " + screen(a))
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle(100)
    }

    /**
     * reified F lets the wait test the fragment type at run time; w defaults to empty text, which
     * any screen contains.
     */
    private inline fun <reified F : Fragment> home(tel: String, w: String = ""): Pair<MainActivity, F> {
        login(tel)
        val a = launch(MainActivity::class.java)
        val h = a.supportFragmentManager.fragments.first { it is HomeFragment }
        assertTrue(screen(a), waitFor { h.childFragmentManager.fragments.any { it is F } && screen(a).contains(w) })
        return a to h.childFragmentManager.fragments.first { it is F } as F
    }

    private fun played(id: String) {
        assertEquals(VideoPlayActivity::class.java.name, next()?.component?.className)
        assertEquals(id, VideoPlayActivity.COURSEID)
    }

    @Test
    fun noCourseHome() {
        val (a, f) = home<NoClassHomeFragment>("13900002001")
        assertTrue(waitFor { f.view!!.findViewById<BGABanner>(R.id.banner_guide_content).itemCount == 2 })
        // Tapping the background adds HomeNoClassDialog as the fragment's only child; its close
        // text removes it again.
        f.view!!.findViewById<View>(R.id.iv_home_noclass_bg).performClick()
        idle()
        val d = f.childFragmentManager.fragments.single() as HomeNoClassDialog
        assertTrue(texts(d.view).contains("知道了"))
        d.view!!.findViewById<View>(R.id.tv_noclass_close).performClick()
        idle()
        assertTrue(f.childFragmentManager.fragments.isEmpty())
        val bell = a.findViewById<View>(R.id.rl_message)
        // The bell shows 15 unread and is emptied once the message screen is opened.
        assertEquals("15\n", texts(bell))
        bell.performClick()
        assertEquals(SysMsgActivity::class.java.name, next()?.component?.className)
        assertEquals("", texts(bell))
        val srl = a.findViewById<SwipeRefreshLayout>(R.id.srl_view)
        srl.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val h = f.parentFragment!!
        // setBanners returns the previous banners, restored in finally so later tests keep them
        // even when an assert fails.
        val banners = server.setBanners(JsonArray())
        try {
            // Refreshing swaps in a new home child fragment, so the wait ends when the single
            // child is no longer f.
            assertTrue(waitFor { !srl.isRefreshing && h.childFragmentManager.fragments.single() != f })
            assertEquals("15\n", texts(bell))
            val g = h.childFragmentManager.fragments.single() as NoClassHomeFragment
            // With no server banners, the new page falls back to one default banner.
            assertTrue("default banner", waitFor { g.view!!.findViewById<BGABanner>(R.id.banner_guide_content).itemCount == 1 })
        } finally {
            server.setBanners(banners)
        }
    }

    @Test
    fun seriesHome() {
        val (a, _) = home<XiLieKeClassFragment>("13800000001", "有效期至")
        val s = screen(a)
        assertTrue(s, s.contains("高考数学系列课\n王老师\n有效期至2030-12-31"))
        // The regex fixes the order: today's live course, then a catalogue of 4 lessons showing
        // both chapter titles but no lessons, since chapters start collapsed.
        assertTrue(s, Regex("今日课表\n导数的概念\n[^课]+直播中\n课程目录\n共4课时，已学\\d/4课时\n第一章 函数\n第二章 导数\n").containsMatchIn(s))
        assertFalse(s, s.contains("函数的概念"))
        tap(a, "第一章 函数")
        tap(a, "第二章 导数")
        // An ended live lesson toasts liveover and a future one toasts livenotstart; 函数的概念 and
        // 导数的概念 play courses 101 and 103.
        tap(a, "函数的单调性")
        assertEquals(app.getString(R.string.liveover), toast())
        tap(a, "导数的应用")
        assertEquals(app.getString(R.string.livenotstart), toast())
        tap(a, "函数的概念")
        played("101")
        assertEquals("2", VideoPlayActivity.TYPE)
        tap(a, "导数的概念")
        played("103")
        // The homework entry opens the paper list with the static QListActivity.id set to this
        // series' 11.
        a.findViewById<View>(R.id.tv_do_homework).performClick()
        assertEquals(QListActivity::class.java.name, next()?.component?.className)
        assertEquals(11, QListActivity.id)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun trainingHome() {
        val (a, f) = home<XunLianYingClassFragment>("13800000002", "购物砍价")
        val s = screen(a)
        // The list opens at 第四天 with its lesson 购物砍价 shown, so 第一天 is not among the shown texts.
        assertTrue(s, s.contains("第四天\n购物砍价") && !s.contains("第一天"))
        tap(a, "购物砍价")
        played("204")
        assertEquals("1", VideoPlayActivity.TYPE)
        tap(a, "第四天")
        assertFalse(screen(a).contains("购物砍价"))
        val rv = f.view!!.findViewById<RecyclerView>(R.id.rv_xunlianying_list)
        rv.scrollToPosition(0)
        idle()
        // At the top, the header says day 4, matching the day the list opened at.
        assertTrue(screen(a).contains("英语口语训练营 第3期\n李老师\n有效期至2030-12-31\n今天是第4天\n第一天"))
        tap(a, "问路与指路")
        assertEquals(app.getString(R.string.liveover), toast())
        tap(a, "自我介绍")
        played("201")
        rv.scrollToPosition(14)
        idle()
        tap(a, "结营分享")
        assertEquals(app.getString(R.string.livenotstart), toast())
        // The rank badge opens RankingListActivity; its close icon hides both the badge and
        // itself.
        val rank = f.view!!.findViewById<View>(R.id.iv_home_xunlianying_rank)
        rank.performClick()
        assertEquals(RankingListActivity::class.java.name, next()?.component?.className)
        f.view!!.findViewById<View>(R.id.iv_home_xunlianying_rank_close).performClick()
        assertFalse(rank.isShown || f.view!!.findViewById<View>(R.id.iv_home_xunlianying_rank_close).isShown)
    }

    @Test
    fun multiCourseHome() {
        val (a, _) = home<MoreClassHomeFragment>("13800000003", "有效期至")
        val s = screen(a)
        assertTrue(s, s.contains("高考数学系列课\n有效期至2030-12-31") && s.contains("中考物理系列课") && s.contains("英语口语训练营 第3期\n有效期至2030-12-31"))
        val count = a.findViewById<TextView>(R.id.tv_class_count)
        assertEquals("2", count.text)
        tap(a, "购物砍价")
        played("204")
        val t = LocalDate.now()
        // d is a neighbouring day inside the same Monday-to-Sunday week: tomorrow, or yesterday
        // when today is Sunday.
        val d = if (t.dayOfWeek == DayOfWeek.SUNDAY) t.minusDays(1) else t.plusDays(1)
        // the head lists this week's days by weekday: a day of this week in another month is picked by its weekday in this month
        val shown = if (d.month == t.month) d else d.plusWeeks(if (d < t) 1 else -1)
        // The text carries the mark when shown is a course offset; e.g. if today is the 31st and d
        // is the 1st of next month, shown is the 25th, six days back, so the tap looks for 25 with
        // the bullet.
        tap(a, "${shown.dayOfMonth}" + if (ChronoUnit.DAYS.between(t, shown) in listOf(-9L, -6L, -3L, -2L, -1L, 0L, 1L, 2L, 3L)) "\n•" else "")
        assertEquals("2", count.text)
        tap(a, if (d > t) "压强" else "力与运动")
        if (d > t) assertEquals(app.getString(R.string.livenotstart), toast()) else played("121")
        tap(a, "高考数学系列课")
        assertEquals(XiLieKeClassActivity::class.java.name, next()?.component?.className)
        // Opening a series card sets XiLieKeClassFragment's static S and T; the physics card later
        // sets S to 12.
        assertEquals("11" to 1, XiLieKeClassFragment.S to XiLieKeClassFragment.T)
        tap(a, "英语口语训练营 第3期")
        assertEquals(XunLianYingClassActivity::class.java.name, next()?.component?.className)
        assertEquals(Triple("2", "21", 1), Triple(XunLianYingClassFragment.C, XunLianYingClassFragment.S, XunLianYingClassFragment.T))
        // Launched without an intent after those statics were set, the camp page must show 购物砍价.
        val x = launch(XunLianYingClassActivity::class.java)
        assertTrue(screen(x), waitFor { screen(x).contains("购物砍价") })
        tap(a, "中考物理系列课")
        assertEquals(XiLieKeClassActivity::class.java.name to "12", next()?.component?.className to XiLieKeClassFragment.S)
        val y = launch(XiLieKeClassActivity::class.java)
        assertTrue(screen(y), waitFor { screen(y).contains("第一章 力学") } && !y.findViewById<View>(R.id.tv_do_homework).isShown)
        a.findViewById<View>(R.id.tv_jump_big_calendar).performClick()
        assertEquals(MoreClassBigCalendarActivity::class.java.name, next()?.component?.className)
        // a day tapped before the week's courses have loaded shows none
        val early = MoreClassHeadView(a).also { a.setContentView(it) }
        tap(a, "${t.dayOfMonth}")
        assertEquals("0", early.findViewById<TextView>(R.id.tv_class_count).text)
    }

    @Test
    fun numberToChinese() {
        val n = XunLianYingAdapter()
        // Covers zeros inside numbers, a bare 十 for 10 to 19 but 一十 inside 110, dropped trailing
        // zeros, and the 万 and 亿 units.
        assertEquals(listOf("零", "一", "十", "十一", "二十", "一百零五", "一百一十", "一千零一", "一千二百", "一万零五", "十五万", "一亿零一万"),
            listOf(0, 1, 10, 11, 20, 105, 110, 1001, 1200, 10005, 150000, 100010000).map { n.numberToChinese(it) })
    }
}
