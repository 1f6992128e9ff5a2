/*
 * Follows SplashActivity, LoginActivity, CaptchaActivity and the agreement pages. The splash test
 * walks the first-run branches in turn. Without storage permissions the splash asks through
 * BridgeActivity and finishes; with them it shows PrivateDialog after about two seconds. Refusing
 * there finishes without storing ISREAD, while accepting stores it and opens login, and a
 * logged-in start goes straight to MainActivity with no dialog. The SMS test swaps RxJava's
 * computation scheduler for a TestScheduler, so the 60 s resend countdown is stepped by hand.
 * loggedOut() resets the static PHONE and TIME fields before each test.
 */
package com.melsanor.kan_dian

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.melsanor.comm_core.web.WebViewActivity
import com.melsanor.helper.LoginUserInfoHelper
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.dialog.PrivateDialog
import com.melsanor.kan_dian.ui.login.CaptchaActivity
import com.melsanor.kan_dian.ui.login.LoginActivity
import com.melsanor.kan_dian.ui.my.AboutActivity
import com.yanzhenjie.permission.bridge.BridgeActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Start, agreement pages and SMS login. */
class StartLoginTest : AppTest() {
    private val privacy = "https://docs.example/static/privacy-kandian.html"

    private fun Activity.tv(id: Int) = findViewById<TextView>(id)

    /**
     * Keeps calling next() until a start appears; returns null only if waitFor gives up.
     */
    private fun nextIntent(): Intent? {
        var i: Intent? = null
        waitFor { next().also { i = it } != null }
        return i
    }

    private fun assertOpens(c: Class<*>, i: Intent?) = assertEquals(c.name, i?.component?.className)

    private fun assertWeb(url: String, i: Intent?) {
        assertOpens(WebViewActivity::class.java, i)
        assertEquals(url, i!!.getStringExtra("url"))
        assertEquals("用户协议和隐私政策", i.getStringExtra("title"))
    }

    /**
     * Uses wall-clock time: at least 1900 ms must pass before the dialog exists, and single()
     * requires it to be the only fragment.
     */
    private fun dialog(s: SplashActivity): PrivateDialog {
        val t = System.currentTimeMillis()
        assertTrue(waitFor { s.supportFragmentManager.fragments.any { it is PrivateDialog } })
        assertTrue(System.currentTimeMillis() - t >= 1900)
        return s.supportFragmentManager.fragments.single() as PrivateDialog
    }

    @Before
    fun loggedOut() {
        LoginActivity.PHONE = ""
        CaptchaActivity.TIME = 60
    }

    @Test
    fun splash() {
        var s = launch(SplashActivity::class.java)
        val ask = nextIntent()
        assertOpens(BridgeActivity::class.java, ask)
        // Answering the permission request with empty arrays grants nothing, and the splash then
        // finishes; the queue is cleared so that later next() calls see no leftover starts.
        Robolectric.buildActivity(BridgeActivity::class.java, ask).setup().get().onRequestPermissionsResult(1, arrayOf(), intArrayOf())
        assertTrue(waitFor { s.isFinishing })
        shadowOf(app).clearNextStartedActivities()

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        s = launch(SplashActivity::class.java)
        var d = dialog(s)
        assertEquals("用户协议和隐私政策", d.view!!.findViewById<TextView>(R.id.tv_title).text.toString())
        val content = d.view!!.findViewById<TextView>(R.id.tv_content)
        // Both clickable spans in the text must open the same privacy page with the agreement
        // title.
        val links = (content.text as Spanned).run { getSpans(0, length, ClickableSpan::class.java) }
        assertEquals(2, links.size)
        for (l in links) {
            l.onClick(content)
            assertWeb("https://www.app-host.example/static/privacy.html", next())
        }
        d.view!!.findViewById<View>(R.id.tv_left).performClick()
        idle()
        assertTrue(s.isFinishing)
        assertNull(next())
        assertFalse(SPUtils.getInstance().getBoolean(Constant.ISREAD))

        s = launch(SplashActivity::class.java)
        d = dialog(s)
        d.view!!.findViewById<View>(R.id.tv_right).performClick()
        idle()
        assertTrue(SPUtils.getInstance().getBoolean(Constant.ISREAD))
        assertTrue(s.isFinishing)
        assertOpens(LoginActivity::class.java, next())

        login("13800000000")
        s = launch(SplashActivity::class.java)
        // A logged-in start opens MainActivity and adds no fragment, so no agreement dialog is
        // shown.
        assertOpens(MainActivity::class.java, nextIntent())
        assertTrue(s.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun agreementPages() {
        launch(LoginActivity::class.java).tv(R.id.tv_login_xy).performClick()
        val i = next()
        assertWeb(privacy, i)
        val a = launch(AboutActivity::class.java)
        for (id in listOf(R.id.tv_protocal, R.id.tv_privacy)) {
            a.tv(id).performClick()
            assertWeb(privacy, next())
        }
        val w = launch(WebViewActivity::class.java, i)
        assertTrue(screen(w).contains("用户协议和隐私政策"))
        assertEquals(privacy, shadowOf(w.findViewById<android.webkit.WebView>(R.id.wv_web)).lastLoadedUrl)
    }

    @Test
    fun smsLogin() {
        val tel = "13900001001"
        val clock = TestScheduler()
        // Schedulers.computation() now returns clock, so timed Rx work runs only when the test
        // moves it; the reset in finally gives later tests real schedulers again.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val l = launch(LoginActivity::class.java)
            l.tv(R.id.tv_login_phone).text = tel
            // The field reformats the 11 digits into 3-4-4 groups separated by spaces.
            assertEquals("139 0000 1001", l.tv(R.id.tv_login_phone).text.toString())
            l.tv(R.id.tv_login_getcode).performClick()
            val i = nextIntent()
            assertOpens(CaptchaActivity::class.java, i)
            assertEquals(tel, i!!.getStringExtra("phone"))
            val c = launch(CaptchaActivity::class.java, i)
            val send = c.tv(R.id.tv_login_getcode)
            // Fires the first tick to show 60 s. After 59 s more it shows 1 s and is not
            // clickable, and after the last second it reads "重新发送" and accepts a tap.
            clock.triggerActions()
            idle(100)
            assertEquals("重新发送(60s)", send.text.toString())
            clock.advanceTimeBy(59, TimeUnit.SECONDS)
            idle(100)
            assertEquals("重新发送(1s)", send.text.toString())
            assertFalse(send.isClickable)
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            idle(100)
            assertEquals("重新发送", send.text.toString())
            send.performClick()
            // triggerActions sits inside the wait because the new countdown starts only after the
            // resend request answers.
            assertTrue(waitFor { clock.triggerActions(); send.text.toString() == "重新发送(60s)" })
            val code = server.smsCode(tel)!!
            val input = c.tv(R.id.scv_login_code_input)
            // (code + 1) mod 10000, padded to four digits, always differs from the code; for
            // example "9999" becomes "0000".
            input.text = "%04d".format((code.toInt() + 1) % 10000)
            assertTrue(waitFor { toast() == "验证码错误" })
            assertFalse(LoginUserInfoHelper.isLogin)
            // A correct code logs in without any button press, opens MainActivity and finishes the
            // captcha screen.
            input.text = code
            assertOpens(MainActivity::class.java, nextIntent())
            assertEquals(tel, LoginUserInfoHelper.userInfo?.tel)
            assertTrue(c.isFinishing)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun loginChecks() {
        val l = launch(LoginActivity::class.java)
        val phone = l.tv(R.id.tv_login_phone)
        val get = l.tv(R.id.tv_login_getcode)
        // Each refusal must start nothing and show exactly msg, where null means no toast at all.
        fun refused(text: String, msg: String?) {
            phone.text = text
            get.performClick()
            idle()
            assertNull(next())
            assertEquals(msg, toast())
        }
        // Ten digits give no toast and leave the button unclickable. Eleven digits starting with 2
        // give the format toast. Unticking the agreement gives the agreement toast, and no code is
        // sent.
        refused("1390000110", null)
        assertFalse(get.isClickable)
        refused("23900001101", "请输入正确的手机号格式")
        l.findViewById<View>(R.id.iv_login_xy).performClick()
        refused("13900001101", "请先同意用户协议及隐私协议后再登录")
        assertNull(server.smsCode("13900001101"))
        l.findViewById<View>(R.id.iv_login_xy).performClick()

        // A second tap for the same number opens CaptchaActivity again, but the server code is
        // unchanged, so no new code was sent.
        get.performClick()
        assertOpens(CaptchaActivity::class.java, nextIntent())
        val code = server.smsCode("13900001101")
        get.performClick()
        val again = next()
        assertOpens(CaptchaActivity::class.java, again)
        assertEquals("13900001101", again!!.getStringExtra("phone"))
        idle()
        assertEquals(code, server.smsCode("13900001101"))

        // For a new number the start is not queued right after the tap but appears later, after
        // the code request, and a code then exists on the server.
        phone.text = "13900001102"
        get.performClick()
        assertNull(next())
        assertEquals("13900001102", nextIntent()!!.getStringExtra("phone"))
        assertNotNull(server.smsCode("13900001102"))
    }
}
