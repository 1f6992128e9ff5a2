/*
 * Handles the left button of a PrivateDialog by logging the user out. It checks for a network
 * connection first, then passes the activity's lifecycle subject to its request model's logout
 * call. Only on success does it clear local login state, finish the activity and open
 * LoginActivity.
 */
package com.melsanor.kan_dian.ui.my

import android.arch.lifecycle.Lifecycle

import com.blankj.utilcode.util.ToastUtils
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.helper.hasNetWorkConection
import com.melsanor.helper.LoginInOutHelper
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.dialog.PrivateDialog
import com.melsanor.kan_dian.entity.NullEntity
import com.melsanor.kan_dian.ui.login.LoginActivity

import io.reactivex.subjects.PublishSubject

class LogoutOnLeftClick(var dialog: PrivateDialog, var listener: SettingLogoutListener) : PrivateDialog.onLeftClick {

    override fun onLeft() {
        // When offline it only shows a toast, and no logout request is made.
        if (!hasNetWorkConection()) {
            ToastUtils.showShort(dialog.getString(R.string.str_no_net_prompts))
            return
        }
        val model = listener.acivity.requestModel
        val lifecycle: PublishSubject<Lifecycle.Event> = listener.acivity.getLifecycleSubject()
        model.onLogOut(lifecycle, object : SuccessCallbacks<NullEntity>() {
            override fun onSuccess(entity: NullEntity?) {
                LoginInOutHelper.onLoginOut()
                listener.acivity.finish()
                listener.acivity.startActivity(LoginActivity::class.java)
            }
        })
    }
}
