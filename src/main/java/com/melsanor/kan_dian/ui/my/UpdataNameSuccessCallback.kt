/*
 * Runs after a name update succeeds. It copies the edited name and current avatar URL into the
 * stored user info, saves it and closes the profile screen.
 */
package com.melsanor.kan_dian.ui.my

import android.widget.EditText
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.helper.LoginUserInfoHelper
import com.melsanor.kan_dian.R

class UpdataNameSuccessCallback(var listener: UpdataInfoTitleListener) : SuccessCallbacks<String>() {
    override fun onSuccess(data: String?) {
        val activity = listener.activity
        // With no stored user, nothing is saved, but the screen still closes.
        LoginUserInfoHelper.userInfo?.let {
            it.name = CommonUtils.getStrFromView(activity.findViewById<EditText>(R.id.tv_updata_name_content))
            // The avatar comes from `userheadUrl`, so an uploaded avatar is saved only through
            // this path.
            it.avatar = activity.userheadUrl
            LoginUserInfoHelper.save(it)
        }
        activity.finish()
    }
}
