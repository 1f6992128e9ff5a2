/*
 * Checks MyOrderListActivity and CouponActivity, whose tabs are fragments that each hold a
 * RecyclerView backed by a BaseQuickAdapter. The lists are collected in fragment order, so the
 * list for tab k is at index k. tab() walks the view tree depth first and clicks the first
 * TextView whose text matches exactly. row() scrolls a position into view before reading its
 * holder, because only laid-out rows have holders.
 */
package com.melsanor.kan_dian

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melsanor.comm_core.web.WebViewActivity
import com.melsanor.kan_dian.ui.home.activity.XiLieKeClassActivity
import com.melsanor.kan_dian.ui.home.activity.XunLianYingClassActivity
import com.melsanor.kan_dian.ui.home.fragment.XiLieKeClassFragment
import com.melsanor.kan_dian.ui.home.fragment.XunLianYingClassFragment
import com.melsanor.kan_dian.ui.my.CouponActivity
import com.melsanor.kan_dian.ui.my.MyOrderListActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.*
import org.junit.Test

/** My orders and coupons: tabs, paging and the status branches. */
class OrdersTest : AppTest() {
    /**
     * any() stops at the first match; performClick returns true only when a click listener ran, so
     * tab() fails for a matching label that has no listener.
     */
    private fun tab(v: View, t: String): Boolean = when {
        v is TextView && v.text == t -> v.performClick()
        v is ViewGroup -> (0 until v.childCount).any { tab(v.getChildAt(it), t) }
        else -> false
    }

    /**
     * Counts adapter data, not laid-out children, so rows that are off screen are included.
     */
    private fun size(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data.size

    private fun row(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        idle(100)
        // The !! fails if position i still has no bound holder after the scroll and 100 ms of
        // idling.
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun started(): String? = next()?.component?.className

    @Test
    fun myOrdersTabsPagingAndTaps() {
        login("13800000003")
        val a = launch(MyOrderListActivity::class.java)
        val rv = a.fragments.map { it.view!!.findViewById<RecyclerView>(R.id.rv_my_order) }
        waitFor { size(rv[0]) == 10 }
        assertEquals("订单编号：KD4010\n示例大学 工商管理专升本\n¥1999.00\n待支付\n去支付\n", texts(row(rv[0], 0)))
        assertEquals("订单编号：KD4009\n英语口语训练营 第3期\n有效期至：2030-12-31\n¥299.00\n已支付\n", texts(row(rv[0], 1)))
        // Scrolling far past the end loads one more order, giving 11 rows, along with the "no more
        // data" toast; row 10 is the oldest order, KD4000. A refresh then goes back to the first
        // page of 10.
        rv[0].scrollBy(0, 100000)
        assertTrue(waitFor { size(rv[0]) == 11 })
        assertEquals("没有更多数据了", toast())
        assertTrue(texts(row(rv[0], 10)).contains("KD4000\n示例大学 工商管理专升本\n¥1999.00\n已过服务期"))
        (rv[0].parent as SmartRefreshLayout).autoRefresh()
        assertTrue(waitFor { size(rv[0]) == 10 })

        // Row taps take different branches. Unpaid row 0 opens the payment page for its order id.
        // Paid rows 1 and 2 open the training-camp and series screens through static ids. Row 3
        // shows the expired toast, and row 4 starts nothing.
        row(rv[0], 0).performClick()
        val pay = next()!!
        assertEquals(WebViewActivity::class.java.name, pay.component!!.className)
        assertTrue(pay.getStringExtra("url").endsWith("pay?orderId=KD4010"))
        row(rv[0], 1).performClick()
        assertEquals(XunLianYingClassActivity::class.java.name, started())
        assertEquals(listOf("2", "21"), listOf(XunLianYingClassFragment.C, XunLianYingClassFragment.S))
        row(rv[0], 2).performClick()
        assertEquals(XiLieKeClassActivity::class.java.name, started())
        assertEquals("11", XiLieKeClassFragment.S)
        row(rv[0], 3).performClick()
        assertEquals("已过期", toast())
        row(rv[0], 4).performClick()
        assertNull(started())

        // Each pair is a tab label and its expected row count. Tab k lands on pager item k + 1,
        // and every row of that list must contain the label followed by a newline.
        val states = listOf("已支付" to 4, "待支付" to 1, "已过服务期" to 6)
        states.forEachIndexed { k, (t, n) ->
            assertTrue(tab(a.findViewById(R.id.mi_my_order), t))
            idle(100)
            assertEquals(k + 1, a.findViewById<ViewPager>(R.id.vp_my_order).currentItem)
            assertTrue(waitFor { size(rv[k + 1]) == n })
            (0 until n).forEach { assertTrue(texts(row(rv[k + 1], it)).contains("$t\n")) }
        }
    }

    @Test
    fun couponTabsListTheirCoupons() {
        login("13971000007")
        val a = launch(CouponActivity::class.java)
        val pages = a.fragments.map { it.view!!.findViewById<RecyclerView>(R.id.rv_coupon) }
        // The first tab lists all three coupons in server order; the "可使用" tab shows only unused
        // coupons and the "已使用" tab only used ones.
        assertTrue(waitFor { texts(pages[0]) == "¥50\n新人立减券\n有效期至：2030-12-31\n可使用\n¥100\n报名优惠券\n有效期至：2030-06-30\n可使用\n¥30\n学习奖励券\n有效期至：2030-12-31\n已使用\n" })
        assertTrue(tab(a.findViewById(R.id.mi_coupon), "可使用"))
        assertTrue(waitFor { texts(pages[1]).run { contains("新人立减券") && contains("报名优惠券") && !contains("已使用") } })
        assertTrue(tab(a.findViewById(R.id.mi_coupon), "已使用"))
        assertTrue(waitFor { texts(pages[2]).run { contains("学习奖励券") && !contains("可使用") } })
    }
}
