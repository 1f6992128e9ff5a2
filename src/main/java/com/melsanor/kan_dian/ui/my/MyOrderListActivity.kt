/*
 * Hosts the order tabs: a ViewPager holding one MyOrderFragment per entry of ids, topped by a
 * MagicIndicator title bar built from titles. The two lists are parallel by index, so tab i shows
 * titles[i] and loads orders of type ids[i]. For example, "待支付" pairs with 1, the pending-payment
 * status the fragment renders. Both lists must keep the same length and order.
 */
package com.melsanor.kan_dian.ui.my

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.melsanor.comm_core.weight.navigation.ViewPagerAdapter
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 我的订单
 */
class MyOrderListActivity : KTActivity() {
    var titles = listOf("全部", "已支付", "待支付", "已过服务期")
    /**
     * A value of 0 is also what the fragment falls back to when no type argument is given.
     */
    var ids = listOf<Int>(0, 2, 1, 4)
    var fragments = mutableListOf<Fragment>()

    override fun getCreateViewLayoutId(): Int = R.layout.activity_my_order_list

    override fun initListener() {


    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // The navigator's count and title taps read titles, and the pager itself is filled from
        // ids below.
        initMagicIndicator()
        ids.forEach {
            fragments.add(MyOrderFragment.getInstance(it))

        }
        // A limit equal to the page count keeps all four fragments alive while the user swipes
        // between them.
        findViewById<ViewPager>(R.id.vp_my_order).offscreenPageLimit = titles.size
        findViewById<ViewPager>(R.id.vp_my_order).adapter = ViewPagerAdapter(supportFragmentManager, fragments)

    }

    private fun initMagicIndicator() {
        findViewById<MagicIndicator>(R.id.mi_my_order).run {
            setBackgroundColor(Color.WHITE)
            val commonNavigator = CommonNavigator(this@MyOrderListActivity)
            // Adjust mode spreads the titles evenly across the bar's width.
            commonNavigator.setAdjustMode(true)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = titles.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return SimplePagerTitleView(context).apply {
                        text = titles[index]
                        // Tapping a title switches the pager to that page
                        setOnClickListener {
                            this@MyOrderListActivity.findViewById<ViewPager>(R.id.vp_my_order).currentItem = index
                        }
                    }
                }

                // Returning null draws no indicator under the selected title.
                override fun getIndicator(context: Context): IPagerIndicator? = null
            }
            this.navigator = commonNavigator
            // Binding forwards the pager's scroll and selection changes to the title bar, so the
            // highlighted title follows swipes.
            ViewPagerHelper.bind(this, this@MyOrderListActivity.findViewById<ViewPager>(R.id.vp_my_order))
        }

    }


}
