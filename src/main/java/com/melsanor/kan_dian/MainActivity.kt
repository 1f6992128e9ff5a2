/*
 * Main screen with two tabs, home and my, kept as fragments stacked in one container and switched
 * by show and hide. It listens on the event bus for LiveEvent, which shows or hides a live button.
 * That button opens the video player for the last event's id and type. Tapping home while it is
 * already shown posts HomeClick instead of switching tabs.
 */
package com.melsanor.kan_dian

import android.os.Bundle
import android.view.View
import com.melsanor.comm_core.helper.EventBusHelper
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.evevt.HomeClick
import com.melsanor.kan_dian.evevt.LiveEvent
import com.melsanor.kan_dian.ui.HomeFragment
import com.melsanor.kan_dian.ui.live.VideoPlayActivity
import com.melsanor.kan_dian.ui.my.MyFragment
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : KTActivity() {

    private val home = HomeFragment()
    private val my = MyFragment()
    private var live: LiveEvent? = null

    override fun getCreateViewLayoutId() = R.layout.activity_main

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        EventBusHelper.register(this)
        // Both fragments are added once and then only hidden or shown, so each keeps its state
        // across tab switches.
        supportFragmentManager.beginTransaction().add(R.id.fl_main, home).add(R.id.fl_main, my).hide(my).commit()
    }

    override fun initListener() {
        // Whether the home fragment is hidden tells which tab is current.
        tv_main_home.setOnClick { if (home.isHidden) tab(true) else EventBusHelper.post(HomeClick()) }
        tv_main_my.setOnClick { tab(false) }
        // Nothing happens until a LiveEvent has arrived; id and type are passed on as strings.
        tv_main_live.setOnClick { live?.run { VideoPlayActivity.startVideoPlayActivityLocked("$id", "$type") } }
    }

    private fun tab(isHome: Boolean) {
        supportFragmentManager.beginTransaction().show(if (isHome) home else my).hide(if (isHome) my else home).commit()
        tv_main_home.setTextColor(CommonUtils.getColor(if (isHome) R.color.cl_FC8D40 else R.color.cl_999999))
        tv_main_my.setTextColor(CommonUtils.getColor(if (isHome) R.color.cl_999999 else R.color.cl_FC8D40))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveEvent(event: LiveEvent) {
        live = event
        tv_main_live.visibility = if (event.isLive) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Unregistering before super stops further events from reaching a destroyed activity.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }
}
