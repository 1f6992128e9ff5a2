/*
 * Hosts the fragment that HomeFactory builds for TYPE_XLK inside ll_root and draws the screen
 * under a transparent status bar.
 */
package com.melsanor.kan_dian.ui.home.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.ui.home.factory.HomeFactory

class XiLieKeClassActivity : KTActivity() {

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        val transaction = supportFragmentManager.beginTransaction()
        // The factory result is cast to a support Fragment, and anything else throws
        // ClassCastException.
        transaction.replace(R.id.ll_root, HomeFactory.createFragment(HomeFactory.TYPE_XLK) as Fragment)
        transaction.commit()
    }

    override fun initListener() {
        // Called before mImmersionBar is used, because the !! below throws NullPointerException if
        // it is still null.
        setIsImmersionBarEnabled()
        mImmersionBar!!.fitsSystemWindows(false).transparentStatusBar().autoDarkModeEnable(false).navigationBarEnable(false)
                .init()
    }

    override fun getCreateViewLayoutId(): Int = R.layout.activity_xilieke_xunlianying_class
}
