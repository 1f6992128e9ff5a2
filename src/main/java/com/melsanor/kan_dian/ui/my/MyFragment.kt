/*
 * The "my" tab: each row opens a separate screen, and `onResume` refreshes the user's name and
 * avatar from the stored login info.
 */
package com.melsanor.kan_dian.ui.my

import android.os.Bundle
import android.view.View
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.helper.LoginUserInfoHelper
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTFragment
import kotlinx.android.synthetic.main.fragment_my_layout.*

class MyFragment : KTFragment() {

    override fun getCreateViewLayoutId() = R.layout.fragment_my_layout

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        ll_my_info.setOnClick { startActivity(UpdataInfoActivity::class.java) }
        tv_my_order.setOnClick { startActivity(MyOrderListActivity::class.java) }
        tv_my_coupon.setOnClick { startActivity(CouponActivity::class.java) }
        tv_my_setting.setOnClick { startActivity(SettingActivity::class.java) }
        tv_my_about.setOnClick { startActivity(AboutActivity::class.java) }
    }

    // Runs again after the profile page closes, so edits show at once.
    override fun onResume() {
        super.onResume()
        val user = LoginUserInfoHelper.userInfo
        // The phone number is shown when no name is stored; with no user at all, the text becomes
        // null.
        tv_my_name.text = user?.name ?: user?.tel
        GlideUtils.loadCircleImg(iv_my_head, user?.avatar)
    }
}
