/*
 * Handles taps on LoginActivity's get-code button by checking, in turn, that the phone field is
 * non-empty, the button is clickable, the agreement is ticked and the number starts with 1, and it
 * stops at the first failure. It then opens CaptchaActivity with the phone text. It does this at
 * once when LoginActivity.PHONE equals the field and CaptchaActivity.TIME is above zero, and
 * otherwise only after onLoginSms succeeds.
 */
package com.melsanor.kan_dian.ui.login

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.CommonUtils
import kotlinx.android.synthetic.main.activity_login.*

class GetCodeClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {


        val tvLoginPhone = CommonUtils.getStrFromView(activity.tv_login_phone)
        if (tvLoginPhone.isEmpty()) return

        // The clickable check comes before the agreement check, so tapping a disabled button shows
        // no toast.
        if (activity.tv_login_getcode.isClickable) {
            if (!activity.xySelect) {
                ToastUtils.showShort("请先同意用户协议及隐私协议后再登录")
                return
            }
        } else {
            return
        }
        if (CommonUtils.getStrFromView(activity.tv_login_phone).startsWith("1")) {

        } else {
            ToastUtils.showShort("请输入正确的手机号格式")
            return
        }

        if (v!!.isClickable) {
            // The code for this number was requested recently and is still valid, go straight to input
            if (LoginActivity.PHONE == CommonUtils.getStrFromView(activity.tv_login_phone) && CaptchaActivity.TIME > 0) {
                val intent = Intent(activity, CaptchaActivity::class.java)
                intent.putExtra("phone", activity.tv_login_phone.textEx)
                activity.startActivity(intent)
            } else {

                activity.requestModel.onLoginSms(CommonUtils.getStrFromView(activity.tv_login_phone), activity.lifecycleSubject, object : SuccessCallbacks<String>() {
                    override fun onSuccess(data: String?) {
                        // PHONE is set only on success, from the field as it reads when the reply
                        // arrives rather than when the request was sent.
                        LoginActivity.PHONE = CommonUtils.getStrFromView(activity.tv_login_phone)
                        val intent = Intent(activity, CaptchaActivity::class.java)
                        intent.putExtra("phone", activity.tv_login_phone.textEx)
                        activity.startActivity(intent)
                    }
                })
            }


        }

    }
}
