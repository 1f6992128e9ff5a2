/*
 * Click handler that empties the app's cache directory and then asks the settings screen to
 * update.
 */
package com.melsanor.kan_dian.ui.my

import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils

class SettingQchcListener(var activity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        FileUtils.deleteAllInDir(Utils.getApp().cacheDir)
        // This runs after the deletion has finished, because `deleteAllInDir` is a blocking call.
        activity.setCache()
    }
}
