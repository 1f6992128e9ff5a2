/*
 * Hosts the fragment that HomeFactory builds for TYPE_BIGCC, placing it into ll_root while the
 * view is being set up; the screen adds no listeners of its own.
 */
package com.melsanor.kan_dian.ui.home.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.ui.home.factory.HomeFactory

class MoreClassBigCalendarActivity : KTActivity() {


    override fun getCreateViewLayoutId()=R.layout.activity_more_class_big_calendar

    override fun initListener() {

    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        val bigCalendarFragment = HomeFactory.createFragment(HomeFactory.TYPE_BIGCC)
        val beginTransaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in ll_root, so only this one remains.
        beginTransaction.replace(R.id.ll_root, bigCalendarFragment as Fragment?)
        beginTransaction.commit()
    }

}
