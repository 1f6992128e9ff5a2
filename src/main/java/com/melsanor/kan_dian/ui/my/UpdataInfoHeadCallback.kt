/*
 * Picture callback for UpdataInfoActivity that shows the new head image at once and then uploads
 * that file through the activity's request model. The upload result goes to an
 * UpdataHeadSuccessCallback that holds this callback.
 */
package com.melsanor.kan_dian.ui.my

import android.net.Uri

import com.melsanor.comm_core.utils.TakePictureUtils
import com.melsanor.comm_core.weight.CircleImageView
import com.melsanor.kan_dian.R

import java.io.File

class UpdataInfoHeadCallback(var activity: UpdataInfoActivity) : TakePictureUtils.takePictureCallBackListener {
    override fun successful(isTailor: Boolean, outFile: File, filePath: Uri?) {
        activity.findViewById<CircleImageView>(R.id.civ_updata_head).setImageURI(Uri.fromFile(outFile.absoluteFile))

        activity.requestModel.updataUserhead(outFile,
                activity.lifecycleSubject,
                UpdataHeadSuccessCallback(this))
    }

    /**
     * Failures are ignored: the preview keeps its old image and no upload starts.
     */
    override fun failed(errorCode: Int, deniedPermissions: MutableList<String>?) {

    }
}
