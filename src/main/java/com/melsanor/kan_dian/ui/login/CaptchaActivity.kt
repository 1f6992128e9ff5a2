/*
 * Handles logging in with an SMS code for a phone number passed in the "phone" extra. Once the
 * code field reports itself full, the code and the phone number are sent to onLogin. On success
 * the user is logged in, this screen and LoginActivity are closed, and MainActivity opens. A
 * resend countdown starts as soon as the listeners are set, and again after each successful SMS
 * request. The countdown keeps the send button disabled and greyed out while it runs and stores
 * the remaining seconds in the shared TIME field.
 */
package com.melsanor.kan_dian.ui.login

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.comm_core.utils.rx.exception.RxException
import com.melsanor.comm_core.utils.rx.rxjava.RxJavaUtils
import com.melsanor.comm_core.utils.rx.subsciber.BaseSubscriber
import com.melsanor.entity.LoginUserInfo
import com.melsanor.helper.LoginInOutHelper
import com.melsanor.kan_dian.MainActivity
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.weight.PasswordEditText
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_captcha.*

class CaptchaActivity: KTActivity() {
    companion object {
        /**
         * TIME lives in the companion, so every instance shares it. It holds the remaining
         * countdown seconds and goes back to 60 when a countdown completes.
         */
        var TIME=60L
    }
    override fun getCreateViewLayoutId()=R.layout.activity_captcha

    override fun initListener() {

        scv_login_code_input.setOnTextChangeListener(object :PasswordEditText.OnTextChangeListener{
            override fun onTextChange(inputStr: String,full:Boolean) {
                // full is true once every code digit has been entered, so the login request fires
                // with no button press.
                if (full) {
                    requestModel.onLogin(CommonUtils.getStrFromView(tv_login_code_phone),inputStr,lifecycleSubject,object :SuccessCallbacks<LoginUserInfo>(){
                        override fun onSuccess(data: LoginUserInfo) {
                            LoginInOutHelper.onLoginIn(data)
                            finish()
                            // Closing LoginActivity as well means pressing back from MainActivity
                            // does not return to the login flow.
                            ActivityUtils.finishActivity(LoginActivity::class.java)
                            startActivity(MainActivity::class.java)
                        }
                    })
                }
            }
        })
        // Tapping the phone number opens LoginActivity, presumably so the number can be changed;
        // this screen stays open.
        tv_login_code_phone.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(LoginActivity::class.java)
            }
        })
        tv_login_getcode.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // onNext sets the button to unclickable while a countdown runs, and onComplete
                // makes it clickable again. This check ties resending to the countdown state.
                if(v.isClickable) {
                    requestModel.onLoginSms(CommonUtils.getStrFromView(tv_login_code_phone), lifecycleSubject, object :SuccessCallbacks<String>(){
                        override fun onSuccess(data: String?) {
                            countDown()
                        }
                    })
                }

            }
        })
        // The countdown starts when the listeners are set, without sending an SMS request from
        // this screen.
        countDown()
        KeyboardUtils.registerSoftInputChangedListener(this,object :KeyboardUtils.OnSoftInputChangedListener{
            override fun onSoftInputChanged(height: Int) {
                // The button's bottom margin is set to the keyboard height, so it sits above the
                // keyboard. A height of 0 when the keyboard hides puts it back at the bottom.
                val lp= tv_login_getcode.layoutParams as ConstraintLayout.LayoutParams
                lp.bottomMargin=height
                tv_login_getcode.layoutParams=lp
            }
        })
    }

    fun countDown(){
        RxJavaUtils.countDown(TIME,object: BaseSubscriber<Long>(){
            // Stopped with this screen, so a finished screen leaves no countdown writing TIME.
            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
            }

            override fun onNext(t: Long) {
                super.onNext(t)
                // Storing each emitted value in the shared TIME means a later call to countDown
                // passes that value rather than 60.
                TIME=t
                tv_login_getcode.text="重新发送(${t}s)"
                tv_login_getcode.setTextColor(CommonUtils.getColor(R.color.cl_666666))
                tv_login_getcode.setBackgroundColor(CommonUtils.getColor(R.color.cl_E5E5E5))
                tv_login_getcode.isClickable=false
            }

            override fun onComplete() {
                super.onComplete()
                tv_login_getcode.text="重新发送"
                tv_login_getcode.setTextColor(CommonUtils.getColor(R.color.white))
                tv_login_getcode.setBackgroundColor(CommonUtils.getColor(R.color.cl_FC8D40))
                tv_login_getcode.isClickable=true
                // The reset happens only on completion, so the next full countdown again starts
                // from 60.
                TIME=60L
            }

            override fun onError(e: RxException?) {
            }

            override fun onSuccess(t: Long?) {
            }
        })
    }
    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // The phone number shown here is also the one that onLoginSms and onLogin read back from
        // this view.
        tv_login_code_phone.text=intent.getStringExtra("phone")
    }
}
