/*
 * Shows the app version name and a rounded icon, and asks getAppVerson whether a newer version
 * exists. When the reply reports one, its message is shown and tv_about_v_update gets an
 * UpdateClickListener; otherwise a fixed up-to-date text appears. Both the protocol and privacy
 * labels open WebViewActivity on the same policy page.
 */
package com.melsanor.kan_dian.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ImageUtils
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.helper.dp2px
import com.melsanor.comm_core.web.WebViewActivity
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.entity.AppUpdata
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : KTActivity(), View.OnClickListener {
    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initListener() {
        tv_protocal.setOnClickListener(this)
        tv_privacy.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)


        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", "https://docs.example/static/privacy-kandian.html")
        intent.putExtra("title", "用户协议和隐私政策")
        startActivity(intent, true)

    }


    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        tv_about_v_content.text = AppUtils.getAppVersionName()
        // The 8dp corner radius is converted to pixels before the bitmap is rounded.
        iv_about_icon.setImageBitmap(ImageUtils.toRoundCorner(ImageUtils.getBitmap(R.mipmap.ic_about), dp2px(8F)))


        requestModel.getAppVerson(lifecycleSubject, object : SuccessCallbacks<AppUpdata>() {
            override fun onSuccess(data: AppUpdata) {
                // Only hasNew equal to 1 counts as an update; any other value shows the up-to-date
                // text and attaches no listener to the update view here.
                if (data.hasNew == 1) {
                    tv_about_v_update_content.text = data.msg
                    tv_about_v_update.setOnClickListener(UpdateClickListener(this@AboutActivity, data))
                } else {
                    tv_about_v_update_content.text = "当前已是最新版本"
                }
            }
        })
    }
}
