/*
 * Title-bar listener for UpdataInfoActivity. Left closes the screen; right checks the nickname and
 * submits it with the activity's userheadUrl.
 */
package com.melsanor.kan_dian.ui.my

import android.view.View
import android.widget.EditText

import com.blankj.utilcode.util.ToastUtils
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.comm_core.weight.commtitle.OnTitleLeftListener
import com.melsanor.kan_dian.R

class UpdataInfoTitleListener(var activity: UpdataInfoActivity) : OnTitleLeftListener() {

    override fun onLeftClick(v: View?) {
        activity.finish()
    }

    override fun onRightClick(v: View?) {
        var strFromView = CommonUtils.getStrFromView(activity.findViewById<EditText>(R.id.tv_updata_name_content))

        // An empty nickname shows a toast and sends nothing.
        if (strFromView.length == 0) {
            ToastUtils.showShort("昵称不允许为空")
            return
        }

        // Reads the field a second time. The result goes to an UpdataNameSuccessCallback holding
        // this listener.
        activity.requestModel.updataUserInfo(CommonUtils.getStrFromView(activity.findViewById<EditText>(R.id.tv_updata_name_content)),
                activity.userheadUrl,
                activity.lifecycleSubject,
                UpdataNameSuccessCallback(this))
    }

}
