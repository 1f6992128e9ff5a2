/*
 * Covers the purchase path. GoodsDetailsActivity and OrderActivity read their inputs from static
 * fields set before launch, and submitting opens a WebViewActivity titled 收银台 whose URL carries
 * orderId. The server page at that URL states the amount due and the paid state. details() and
 * order() set the statics and wait for the screen to load, and region() and coupon() drive the
 * area AlertDialog and YHQDialog. call() turns a SuccessCallbacks into a blocking return for
 * RequestModel calls made without any screen.
 */
package com.melsanor.kan_dian

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.web.WebViewActivity
import com.melsanor.kan_dian.api.RequestModel
import com.melsanor.kan_dian.ui.home.activity.GoodsDetailsActivity
import com.melsanor.kan_dian.ui.home.activity.OrderActivity
import com.melsanor.kan_dian.ui.home.bean.GoodsBean
import com.melsanor.kan_dian.ui.home.bean.PayBackBean
import com.melsanor.kan_dian.ui.home.bean.TeacherInfoBean
import com.melsanor.kan_dian.ui.home.view.YHQDialog
import com.melsanor.kan_dian.ui.live.VideoPlayActivity
import com.melsanor.kan_dian.ui.my.MyOrderFragment
import com.melsanor.kan_dian.ui.my.MyOrderListActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.ServerSocket
import java.net.URL

/** Goods details, order, payment page, the screenless API calls and deploy's paths. */
class ShopTest : AppTest() {
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Uses a start that is already queued, or else keeps calling next() until one appears; `i ?:
     * next()` keeps the first intent found rather than overwriting it on later checks.
     */
    private fun started(): Intent {
        var i = next()
        waitFor { i = i ?: next(); i != null }
        return i!!
    }

    private fun pay() = started().also {
        assertEquals(WebViewActivity::class.java.name, it.component!!.className)
        assertEquals("收银台", it.getStringExtra("title"))
    }

    private fun payUrl(): String = pay().getStringExtra("url")

    /**
     * PRICE is cleared to get the normal page, since a non-empty PRICE is what the deposit test
     * sets to get its deposit page.
     */
    private fun details(sid: String): GoodsDetailsActivity {
        GoodsDetailsActivity.PRICE = ""
        GoodsDetailsActivity.SID = sid
        return launch(GoodsDetailsActivity::class.java).also { a -> waitFor { a.text(R.id.tv_title).isNotEmpty() } }
    }

    private fun order(uid: String): OrderActivity {
        OrderActivity.UNIVERSITYID = uid
        return launch(OrderActivity::class.java).also { a -> waitFor { a.text(R.id.tv_goods_name).isNotEmpty() } }
    }

    private fun OrderActivity.region(i: Int) {
        click(R.id.tv_area)
        // The index picks from the region list; index 1 shows 上海 in the area field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i)
    }

    private fun OrderActivity.coupon(row: Int) {
        click(R.id.yhq_view)
        idle()
        val ll = supportFragmentManager.fragments.filterIsInstance<YHQDialog>().last().view!!.findViewById<LinearLayout>(R.id.ll_yhq)
        // The first two children of ll_yhq are not coupon rows, so row 0 is the first coupon and
        // row -1 clicks child 1, which the tests use for "no coupon".
        ll.getChildAt(row + 2).performClick()
    }

    /**
     * r stays null until onSuccess runs; a success that delivered null could not be told apart
     * from no callback, and waitFor would fail.
     */
    private fun <T> call(f: (SuccessCallbacks<T>) -> Unit): T {
        var r: T? = null
        f(object : SuccessCallbacks<T>() {
            override fun onSuccess(data: T) { r = data }
        })
        assertTrue(waitFor { r != null })
        return r!!
    }

    @Test
    fun depositOrderOpensPaymentPageThatAnswersUnpaidUntilMarkedPaid() {
        login("13971000001")
        // COURSEID, PRICE and SNAME put the details page into deposit mode. recreate() destroys
        // and rebuilds the activity as a rotation would, and the deposit title and price must
        // survive that.
        VideoPlayActivity.COURSEID = "103"
        GoodsDetailsActivity.PRICE = "99"
        GoodsDetailsActivity.SNAME = "课程定金"
        // turned as a rotation turns it: still the deposit
        val a = Robolectric.buildActivity(GoodsDetailsActivity::class.java).setup().recreate().get()
        assertEquals("课程定金", a.text(R.id.tv_title))
        assertEquals("99¥", a.text(R.id.tv_price))
        a.click(R.id.tv_pay)
        val i = pay()
        val url = i.getStringExtra("url")
        val id = url.substringAfter("orderId=")
        val web = launch(WebViewActivity::class.java, i)
        // The WebView must have loaded exactly the URL carried in the intent.
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.wv_web)).lastLoadedUrl)
        assertTrue(screen(web).contains("收银台"))
        // The page is fetched directly from the server and must name this order, ¥99.00 due and
        // the unpaid state.
        val page = URL(url).readText()
        assertTrue(page, page.contains("订单 $id 应付 ¥99.00") && page.contains("未支付"))

        val list = launch(MyOrderListActivity::class.java)
        val f = list.fragments[0] as MyOrderFragment
        waitFor { texts(f.view).contains(id) }
        assertTrue(texts(f.view).contains("订单编号：$id\n定金·导数的概念\n¥99.00\n待支付"))
        // After markPaid and a refresh the row reads paid, and tapping a paid deposit order starts
        // nothing.
        server.markPaid(id)
        f.view!!.findViewById<SmartRefreshLayout>(R.id.srl_q_my_order).autoRefresh()
        assertTrue(waitFor { texts(f.view).contains("¥99.00\n已支付") })
        f.view!!.findViewById<RecyclerView>(R.id.rv_my_order).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNull(next())
    }

    @Test
    fun normalModeLoadsDetailsAndOpensOrderPage() {
        login("13971000002")
        val a = details("31")
        assertEquals("示例大学 工商管理专升本", a.text(R.id.tv_title))
        assertEquals("1999.00", a.text(R.id.tv_price))
        a.click(R.id.tv_pay)
        assertEquals(OrderActivity::class.java.name, next()!!.component!!.className)
        assertEquals("31", OrderActivity.UNIVERSITYID)
    }

    @Test
    fun orderWithCouponAndRegionOpensAgreementAndPayment() {
        login("13971000003")
        val a = order("32")
        assertEquals("购买账号：13971000003", a.text(R.id.tv_account))
        assertEquals("¥2999.00", a.text(R.id.tv_order_price))
        // The default coupon takes 50 off, so 2999.00 − 50 = 2949.00; choosing coupon row 1 (¥100)
        // gives 2899.00, the amount the payment page must also state.
        assertEquals("-¥50", a.text(R.id.tv_yhq))
        assertEquals("2949.00", a.text(R.id.tv_total_price))
        a.coupon(1)
        assertEquals("-¥100", a.text(R.id.tv_yhq))
        assertEquals("2899.00", a.text(R.id.tv_total_price))
        a.region(1)
        assertEquals("上海", a.text(R.id.tv_area))
        a.click(R.id.tv_xieyi)
        val i = started()
        assertEquals("示例教育网络培训协议", i.getStringExtra("title"))
        assertTrue(URL(i.getStringExtra("url")).readText().contains("地区：上海"))
        a.findViewById<CheckBox>(R.id.iv_select_xieyi).isChecked = true
        a.click(R.id.tv_order_commit)
        assertTrue(URL(payUrl()).readText().contains("应付 ¥2899.00"))
    }

    @Test
    fun orderChecksAgreementRegionCouponAndAlreadyBought() {
        login("13971000004")
        val a = order("31")
        // The checks run in order: first the agreement toast, and then, once the box is ticked,
        // the region toast.
        a.click(R.id.tv_order_commit)
        assertEquals("请阅读并同意协议", toast())
        a.findViewById<CheckBox>(R.id.iv_select_xieyi).isChecked = true
        a.click(R.id.tv_order_commit)
        assertEquals("请选择所在地区", toast())
        a.click(R.id.tv_xieyi)
        idle()
        assertNull(next())
        // "No coupon" removes the discount, leaving the full 1999.00.
        a.coupon(-1)
        assertEquals("不使用优惠券", a.text(R.id.tv_yhq))
        assertEquals("1999.00", a.text(R.id.tv_total_price))
        a.region(0)
        a.click(R.id.tv_order_commit)
        val url = payUrl()
        assertTrue(URL(url).readText().contains("应付 ¥1999.00"))
        // Once the order is paid, a second order for course 31 is refused with the already-bought
        // toast, both on the order page and from the details page.
        server.markPaid(url.substringAfter("orderId="))

        val b = order("31")
        b.findViewById<CheckBox>(R.id.iv_select_xieyi).isChecked = true
        b.region(0)
        b.click(R.id.tv_order_commit)
        assertEquals("您已购买过该课程", toast())
        details("31").click(R.id.tv_pay)
        idle()
        assertEquals("您已购买过该课程", toast())
        assertNull(next())
    }

    @Test
    fun deployDeliversDataToastsRefusalsAndNetworkErrors() {
        login("13971000005")
        // got records every success; its final size of 1 shows that the unknown course and the
        // network failure each produced a toast and no callback.
        val got = mutableListOf<GoodsBean?>()
        val cb = object : SuccessCallbacks<GoodsBean>() {
            override fun onSuccess(data: GoodsBean?) { got.add(data) }
        }
        RequestModel().onApplyGoodsDeatils("32", PublishSubject.create(), cb)
        assertTrue(waitFor { got.size == 1 })
        assertEquals("示例学院 计算机科学本科", got[0]!!.goodsName)
        RequestModel().onApplyGoodsDeatils("99", PublishSubject.create(), cb)
        assertTrue(waitFor { toast() == "课程不存在" })
        val base = System.getProperty("kandian.baseUrl")
        System.setProperty("kandian.baseUrl", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/")
        try {
            RequestModel().onApplyGoodsDeatils("32", PublishSubject.create(), cb)
            assertTrue(waitFor { toast()?.contains("127.0.0.1") == true })
        } finally {
            System.setProperty("kandian.baseUrl", base)
        }
        assertEquals(1, got.size)
    }

    @Test
    fun apiCallsWithoutScreensWorkAgainstServer() {
        login("13800000002")
        val g = call<GoodsBean> { RequestModel().onTrainingGoodsDeatils("2", "21", null, it) }
        assertEquals(listOf("英语口语训练营 第3期", "299.00", 1), listOf(g.goodsName, g.price, g.isBuy))
        val t = call<TeacherInfoBean> { RequestModel().getTeacherInfo("21", null, it) }
        assertEquals(listOf("张顾问", "kandian_zhang"), listOf(t.name, t.wechat))
        // Logging in again switches the user before the order is committed; ¥499.00 is due.
        login("13971000006")
        val p = call<PayBackBean> { RequestModel().commitXLKOrder("2", "四川", PublishSubject.create(), it) }
        assertTrue(URL(p.payment!!.paymentUrl).readText().contains("应付 ¥499.00"))
    }
}
