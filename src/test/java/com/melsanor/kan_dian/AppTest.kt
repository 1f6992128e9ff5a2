package com.melsanor.kan_dian

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.melsanor.comm_core.net.ServiceGenerator
import com.melsanor.helper.LoginInOutHelper
import com.melsanor.kan_dian.api.RestApi
import com.melsanor.stubserver.StubServer
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Base of the app's tests: one stub server per run, the app under Robolectric, and the waits a user's eye makes. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: StubServer by lazy { StubServer.start() }
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** utilcode keeps the first test's Application and its preferences: hand it this test's, empty. */
    @Before
    fun freshApp() {
        Utils.init(app)
        SPUtils.getInstance().clear()
    }

    /** Signs the phone in through the app's own API, as CaptchaActivity does, and keeps the user. */
    fun login(tel: String) {
        server
        val api = ServiceGenerator.getService(RestApi::class.java)
        api.onSms(tel, 2).blockingFirst()
        LoginInOutHelper.onLoginIn(api.onLogin(tel, "sms", server.smsCode(tel)).blockingFirst().data)
    }

    /** Runs the main looper until the condition holds, letting background threads answer in between. */
    fun waitFor(ms: Long = 8000, until: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(20)
        }
        return until()
    }

    fun idle(ms: Long = 300) = waitFor(ms) { false }

    fun <T : Activity> launch(c: Class<T>, intent: Intent? = null): T {
        server
        return Robolectric.buildActivity(c, intent).setup().get()
    }

    fun next(): Intent? = shadowOf(app).nextStartedActivity

    fun texts(v: View?): String = when (v) {
        is TextView -> if (v.isShown) v.text.toString() + "\n" else ""
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    fun screen(a: Activity) = texts(a.window.decorView)

    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
