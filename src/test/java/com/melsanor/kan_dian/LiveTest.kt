/*
 * Drives VideoPlayActivity under Robolectric while the MelsanorLiveSdk singleton injects chat,
 * promotions, pause, end and kick-out events into the running screen. Each test enters through
 * enter(). It fires the app's own start call, checks the queued intent and builds the activity
 * from that intent, so the player gets the same extras the app sends. clock() advances the main
 * looper by a set number of milliseconds, and settle() repeats that in 20 ms steps while waitFor
 * re-checks a condition. overlay() yields "" whenever the status banner is hidden, and every
 * status assertion compares against it.
 */
package com.melsanor.kan_dian

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.dialog.OneButtonDialog
import com.melsanor.kan_dian.ui.home.activity.GoodsDetailsActivity
import com.melsanor.kan_dian.ui.home.activity.OrderActivity
import com.melsanor.kan_dian.ui.live.VideoPlayActivity
import com.melsanor.melsanor_live_sdk.MelsanorLiveSdk
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.Promote
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The player entered as the app enters it, over the live SDK stand-in. */
@Config(qualifiers = "w360dp-h760dp")
class LiveTest : AppTest() {
    /**
     * A getter, not a stored value, so each use calls getInstance() again instead of keeping one
     * instance captured when the test object is built.
     */
    private val sdk get() = MelsanorLiveSdk.getInstance()
    /**
     * idleFor runs the main-looper tasks that come due inside the window, so delayed work such as
     * the repeating report only fires when a test calls this.
     */
    private fun clock(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * The lambda moves time 20 ms before each check it makes, so a condition that waitFor
     * evaluates three times has seen 60 ms of simulated time pass.
     */
    private fun settle(until: () -> Boolean) = waitFor { clock(20); until() }
    private fun Activity.tv(id: Int) = findViewById<TextView>(id)
    private fun Activity.shows(id: Int) = findViewById<View>(id).isShown
    /**
     * A hidden ll_video_status gives "", so an empty result means "no banner", not a banner with
     * empty text.
     */
    private fun Activity.overlay() = if (shows(R.id.ll_video_status)) tv(R.id.tv_video_status).text.toString() else ""

    /**
     * The static start call only queues an intent. The activity is then built from that exact
     * intent and taken through setup() (create, start, resume). The method returns once the
     * floating name label is non-empty, which is the sign that the course data has arrived.
     */
    private fun enter(id: Int, type: Int): ActivityController<VideoPlayActivity> {
        VideoPlayActivity.startVideoPlayActivityLocked("$id", "$type")
        val i = next()!!
        assertEquals(VideoPlayActivity::class.java.name, i.component?.className)
        val c = Robolectric.buildActivity(VideoPlayActivity::class.java, i).setup()
        assertTrue(waitFor { c.get().tv(R.id.fragment_video_float_tv_name).text.isNotEmpty() })
        return c
    }

    /**
     * locateUrl is the link the goods list routes on; its query values (universityId, price) end
     * up in the static fields that the target screens read.
     */
    private fun card(url: String) = Promote.DataBean().apply { name = "课程$url"; locateUrl = url }

    @Test
    fun live() {
        login("13900007001")
        // Read before entering so the later checks measure increments rather than a count left
        // over from other tests.
        val before = server.logCount(204)
        val c = enter(204, Constant.XLY)
        val a = c.get()
        assertEquals("购物砍价", a.tv(R.id.fragment_video_float_tv_name).text.toString())
        assertTrue(a.shows(R.id.ll_chat))
        assertEquals("", a.overlay())
        assertTrue(waitFor { server.logCount(204) == before + 1 })
        // After the first report on entry, 30 000 ms of simulated time must produce exactly one
        // more report.
        clock(30_000)
        assertTrue(waitFor { server.logCount(204) == before + 2 })

        val chat = a.findViewById<View>(R.id.rv_chat_list)
        // With the input still empty, sending is refused with a toast and nothing is added to the
        // chat.
        a.tv(R.id.tv_send).performClick()
        assertEquals("发送内容不能为空", toast())
        // The padding spaces are dropped in the rendered line. The sender label ends in 7001, the
        // tail of the number logged in above, and the input is cleared after sending.
        a.findViewById<EditText>(R.id.et_msg).setText(" 老师好 ")
        a.tv(R.id.tv_send).performClick()
        assertTrue(settle { texts(chat).contains("学员7001: 老师好") })
        assertEquals("", a.findViewById<EditText>(R.id.et_msg).text.toString())
        // A message arriving from the SDK is rendered with "(老师)" after the sender's name.
        sdk.receiveMsg("李老师", "大家好")
        assertTrue(settle { texts(chat).contains("李老师(老师): 大家好") })

        sdk.pushPromotes(Promote().apply { data = listOf(card("kd://order?universityId=31&from=live"), card("kd://goods?price=99")) })
        val goods = a.findViewById<RecyclerView>(R.id.rv_goods_list)
        assertTrue(settle { goods.isShown && goods.childCount == 2 })
        // The shopping button inside a row and a tap on the whole row both route by that row's
        // locateUrl.
        goods.getChildAt(0).findViewById<View>(R.id.tv_goods_shopping).performClick()
        assertEquals(OrderActivity::class.java.name, next()?.component?.className)
        assertEquals("31", OrderActivity.UNIVERSITYID)
        goods.getChildAt(1).performClick()
        assertEquals(GoodsDetailsActivity::class.java.name, next()?.component?.className)
        assertEquals("99", GoodsDetailsActivity.PRICE)
        sdk.pushPromotes(Promote().apply { data = listOf(card("kd://goods?universityId=32")) })
        assertTrue(settle { goods.childCount == 1 })
        goods.getChildAt(0).performClick()
        // Comparing pairs checks the started class and SID in one assertion; universityId in a
        // goods link lands in GoodsDetailsActivity.SID.
        assertEquals(GoodsDetailsActivity::class.java.name to "32", next()?.component?.className to GoodsDetailsActivity.SID)

        // Going full screen requests landscape and hides the chat. The +land qualifier gives the
        // back button a landscape configuration, so here it returns to portrait instead of
        // finishing.
        a.findViewById<View>(R.id.tv_vc_full).performClick()
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        assertFalse(a.shows(R.id.ll_chat))
        RuntimeEnvironment.setQualifiers("+land")
        a.findViewById<View>(R.id.tv_vc_back).performClick()
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.requestedOrientation)
        assertTrue(a.shows(R.id.ll_chat))
        assertFalse(a.isFinishing)
        RuntimeEnvironment.setQualifiers("+port")

        SPUtils.getInstance().put(Constant.BACKPLAY, false)
        c.pause()
        assertFalse(sdk.isPlaying)
        c.resume()
        assertTrue(sdk.isPlaying)
        SPUtils.getInstance().put(Constant.BACKPLAY, true)
        c.pause().resume()
        assertTrue(sdk.isPlaying)

        // idle() lets the dialog's fragment transaction commit; single() fails if there are zero
        // dialogs or several. Tapping tv_center finishes the player.
        sdk.kickOut()
        idle()
        val d = a.supportFragmentManager.fragments.filterIsInstance<OneButtonDialog>().single()
        assertEquals("检测到在其他设备登录\n退出\n", texts(d.view))
        d.view!!.findViewById<View>(R.id.tv_center).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun overlaysByStatus() {
        // Courses 104, 102, 103 and 101 select the not-started, replay-generating, live and replay
        // branches, respectively.
        login("13900007002")
        assertEquals("课程未开始~", enter(104, Constant.XLK).get().overlay())
        assertEquals("回放生成中~", enter(102, Constant.XLK).get().overlay())

        val a = enter(103, Constant.XLK).get()
        assertEquals("", a.overlay())
        assertTrue(a.shows(R.id.ll_chat))
        // While live, the seek bar is INVISIBLE, so it still takes space but cannot be dragged.
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.sb_vc).visibility)
        // Pausing needs a 10 ms advance before its toast and banner appear, while continuing is
        // checked with no clock step at all.
        sdk.pauseLive()
        clock(10)
        assertEquals("暂停中，休息一下马上回来", toast())
        assertEquals("直播已暂停~", a.overlay())
        assertEquals("播放", a.tv(R.id.tv_vc_play).text.toString())
        sdk.continueLive()
        assertEquals("继续上课", toast())
        assertEquals("", a.overlay())
        assertEquals("暂停", a.tv(R.id.tv_vc_play).text.toString())
        // 300 ms after the end event, the banner reads ended and the play button is disabled.
        sdk.endLive()
        clock(300)
        assertEquals("直播已结束~", a.overlay())
        assertFalse(a.tv(R.id.tv_vc_play).isEnabled)

        val r = enter(101, Constant.XLK).get()
        assertEquals("", r.overlay())
        // For a replay, the full-screen button is GONE and the player switches itself to landscape
        // within 200 ms. In landscape, back then finishes the activity, unlike the live case
        // above, where back returned to portrait.
        assertEquals(View.GONE, r.findViewById<View>(R.id.tv_vc_full).visibility)
        clock(200)
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, r.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+land")
        r.findViewById<View>(R.id.tv_vc_back).performClick()
        assertTrue(r.isFinishing)
    }
}
