/*
 * On click, starts an ACTION_VIEW intent for data.url from the given activity, so the system picks
 * a viewer.
 */
package com.melsanor.kan_dian.ui.my

import android.content.Intent
import android.net.Uri
import android.view.View
import com.melsanor.kan_dian.entity.AppUpdata

class UpdateClickListener(var activity: AboutActivity, var data: AppUpdata) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.url)))
    }
}
