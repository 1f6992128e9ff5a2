/*
 * Runs the phone login screen: it styles the agreement text, keeps the get-code button's colours
 * and clickable state in step with the phone field, and raises that button by the soft keyboard's
 * height. Taps on the button go to GetCodeClickListener, which reads xySelect and PHONE from this
 * class. The agreement icon toggles xySelect, and tapping the agreement text opens WebViewActivity
 * on the policy page.
 */
package com.melsanor.kan_dian.ui.login

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.comm_core.utils.rx.RxBindingUtils
import com.melsanor.comm_core.web.WebViewActivity
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : KTActivity() {
    companion object {
        /**
         * Shared by every instance, it holds the last number whose code request succeeded;
         * GetCodeClickListener compares it with the field to decide whether to skip a new request.
         */
        var PHONE: String = ""
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_login
    }


    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        SpanUtils.with(tv_login_xy)
                .append("我已阅读并同意")
                .setForegroundColor(CommonUtils.getColor(R.color.cl_999999))
                .append("“看点课堂用户协议”")
                .setForegroundColor(CommonUtils.getColor(R.color.cl_FC8D40))
                .append("和")
                .setForegroundColor(CommonUtils.getColor(R.color.cl_FC8D40))
                .append("“隐私政策”")
                .setForegroundColor(CommonUtils.getColor(R.color.cl_FC8D40))
                .create()
    }

    // Starts ticked and flips on each tap of iv_login_xy; GetCodeClickListener refuses to continue
    // while it is false.
    var xySelect = true

    override fun initListener() {
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                val layoutParams = tv_login_getcode.layoutParams as ConstraintLayout.LayoutParams
                // The keyboard height becomes the button's bottom margin, so the button moves up
                // by that amount.
                layoutParams.bottomMargin = height
                tv_login_getcode.layoutParams = layoutParams
            }
        })

        iv_login_xy.setOnClickListener {
            xySelect = !xySelect
            iv_login_xy.setImageResource(if (xySelect) R.mipmap.ic_login_xy_select else R.mipmap.ic_login_xy_no)
        }

        val disposable = RxBindingUtils.textChanges(tv_login_phone)
                .subscribe {
                    // Only exactly 13 characters make the button orange and clickable; 12 or 14
                    // characters turn it back to grey and unclickable.
                    if (it.length == 13) {
                        tv_login_getcode.setTextColor(CommonUtils.getColor(R.color.white))
                        tv_login_getcode.setBackgroundColor(CommonUtils.getColor(R.color.cl_FC8D40))
                        tv_login_getcode.isClickable = true
                    } else {
                        tv_login_getcode.setTextColor(CommonUtils.getColor(R.color.cl_666666))
                        tv_login_getcode.setBackgroundColor(CommonUtils.getColor(R.color.cl_E5E5E5))
                        tv_login_getcode.isClickable = false
                    }
                }
        addDisposable(disposable)



        // Android's setOnClickListener also marks the view clickable, which overrides an earlier
        // isClickable = false until the next text change.
        tv_login_getcode.setOnClickListener(GetCodeClickListener(this))


        tv_login_xy.setOnClick {
            val intent = Intent(this@LoginActivity, WebViewActivity::class.java)
            intent.putExtra("url", "https://docs.example/static/privacy-kandian.html")
            intent.putExtra("title", "用户协议和隐私政策")
            startActivity(intent, true)
        }
    }


}
