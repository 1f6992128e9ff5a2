/*
 * Fragment that only inflates its layout; it sets up no views and adds no listeners.
 */
package com.melsanor.kan_dian.ui.home.fragment

import android.os.Bundle
import android.view.View
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTFragment

class ClassOverFragment : KTFragment() {

    override fun getCreateViewLayoutId() = R.layout.fragment_home_classover_layout

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {}

    override fun initListener() {}
}
