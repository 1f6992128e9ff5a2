/*
 * Shows coupons in a ViewPager with one CouponFragment for each entry of ids, plus a
 * MagicIndicator tab bar bound to that pager. titles and ids are parallel lists: page i is built
 * from ids[i] and labelled by titles[i], so both lists must keep the same length and order.
 */
package com.melsanor.kan_dian.ui.my

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.melsanor.comm_core.weight.navigation.ViewPagerAdapter
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import kotlinx.android.synthetic.main.activity_coupon.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class CouponActivity : KTActivity() {

    companion object {
        const val ACTIVE = "ACTIVE"
        const val USED = "USED"
        const val EXPIRED = "EXPIRED"
    }


    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_coupon
    }


    override fun initListener() {
    }


    var titles = listOf("全部", "可使用", "已使用")
    /**
     * The empty id pairs with the all-coupons title; EXPIRED has no page in this list.
     */
    var ids = listOf("", "ACTIVE", "USED")
    var fragments: MutableList<Fragment> = mutableListOf()

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        initMagicIndicator()

        ids.forEach {
            fragments.add(CouponFragment.getInstance(it))
        }

        // With three pages, a limit of 3 covers the at most two neighbours of any page, so every
        // fragment stays alive while swiping.
        vp_coupon.offscreenPageLimit = titles.size
        vp_coupon.adapter = ViewPagerAdapter(supportFragmentManager, fragments)
    }


    /**
     * 初始化indicator
     */
    private fun initMagicIndicator() {
        val magicIndicator = mi_coupon
        magicIndicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adjustMode = true
        commonNavigator.adapter = CouponTitleAdapter(this)
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, vp_coupon)
    }

}
