/*
 * Click handler that asks the user to confirm logout before acting.
 */
package com.melsanor.kan_dian.ui.my

import android.view.View
import com.melsanor.kan_dian.dialog.PrivateDialog

class SettingLogoutListener(var acivity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = PrivateDialog.getInstance("退出登录", "退出", "取消", "确定要退出当前账号吗？")
        // The left-button handler receives both the dialog and this listener. The dialog is shown
        // with the settings activity's fragment manager.
        dialog.setOnLeftClick(LogoutOnLeftClick(dialog, this)).show(acivity.supportFragmentManager, null)
    }
}
