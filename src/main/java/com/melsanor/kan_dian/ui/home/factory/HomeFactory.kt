/*
 * Maps an integer home type to a new fragment for the home screen. createFragment builds a fresh
 * instance on every call, so the caller owns what it gets back. Any value outside the six
 * constants, including zero or a negative, falls back to ClassOverFragment, the same result as
 * TYPE_OC.
 */
package com.melsanor.kan_dian.ui.home.factory

import com.melsanor.kan_dian.base.KTFragment
import com.melsanor.kan_dian.ui.home.fragment.ClassOverFragment
import com.melsanor.kan_dian.ui.home.fragment.MoreClassBigCalendarFragment
import com.melsanor.kan_dian.ui.home.fragment.MoreClassHomeFragment
import com.melsanor.kan_dian.ui.home.fragment.NoClassHomeFragment
import com.melsanor.kan_dian.ui.home.fragment.XiLieKeClassFragment
import com.melsanor.kan_dian.ui.home.fragment.XunLianYingClassFragment

/**
 * 首页工厂 提供对应界面的Fragment数据
 */
class HomeFactory {
    companion object {

        val TYPE_OC = 1
        val TYPE_NC = 2
        val TYPE_XLK = 3
        val TYPE_XLY = 4
        val TYPE_ALL = 5
        val TYPE_BIGCC = 6

        /**
         * Branch order has no effect because the six constants all differ.
         */
        fun createFragment(type: Int): KTFragment {
            return when (type) {
                TYPE_OC -> ClassOverFragment()
                TYPE_NC -> NoClassHomeFragment()
                TYPE_XLY -> XunLianYingClassFragment()
                TYPE_XLK -> XiLieKeClassFragment()
                TYPE_ALL -> MoreClassHomeFragment()
                TYPE_BIGCC -> MoreClassBigCalendarFragment()
                else -> ClassOverFragment()
            }
        }
    }
}
