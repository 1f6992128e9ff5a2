/*
 * Shows the splash screen, requests external-storage read and write permission, and closes if
 * permission is denied. Once permission is granted, it waits for a delay and then routes to
 * MainActivity or LoginActivity based on LoginUserInfoHelper.isLogin. On the first run it shows an
 * agreement dialog instead. Accepting saves a flag under Constant.ISREAD so later launches skip
 * the dialog, and declining just closes the splash.
 */
package com.melsanor.kan_dian

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.melsanor.comm_core.utils.rx.rxjava.RxJavaUtils
import com.melsanor.helper.LoginUserInfoHelper
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.dialog.PrivateDialog
import com.melsanor.kan_dian.ui.login.LoginActivity
import com.yanzhenjie.permission.AndPermission
import io.reactivex.functions.Consumer

class SplashActivity : KTActivity() {

    override fun getCreateViewLayoutId() = R.layout.activity_splash

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {


        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted {
                    // All routing runs inside the delayed callback, so the splash stays on screen
                    // for the delay before any switch.
                    RxJavaUtils.delay(2, Consumer {

                        // Shared by the already-accepted path and the accept button; login state
                        // is read when it runs, not when it is built.
                        val toMainActivity = {
                            finish()
                            if (LoginUserInfoHelper.isLogin) {
                                startActivity(MainActivity::class.java)
                            } else {
                                startActivity(LoginActivity::class.java)
                            }
                        }

                        // A missing key reads as false, so the dialog keeps appearing until the
                        // flag is saved once.
                        if (SPUtils.getInstance().getBoolean(Constant.ISREAD)) {
                            toMainActivity()
                            return@Consumer
                        }

                        PrivateDialog
                                .getInstance("用户协议和隐私政策",
                                        "暂不使用",
                                        "同意", "")
                                .setOnLeftClick {
                                    // Declining saves nothing, so the dialog shows again on the
                                    // next launch.
                                    finish()
                                }
                                .setOnRightClick {
                                    // Saved before navigating, so the next launch takes the early
                                    // return above.
                                    SPUtils.getInstance().put(Constant.ISREAD, true)
                                    toMainActivity()
                                }
                                .show(supportFragmentManager, null)

                    })


                }
                .onDenied {
                    // Denial closes the splash without retrying the request.
                    finish()
                }
                .start()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //必须写在super.onCreate方法之前
        setTheme(R.style.KanDian_App)
        super.onCreate(savedInstanceState)

        val intent = intent
        // Task already running and brought to front: close this extra splash instance
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
        }


    }


    override fun initListener() {

    }


}
