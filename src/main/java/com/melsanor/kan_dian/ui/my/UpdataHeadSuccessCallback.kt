/*
 * Stores the uploaded avatar URL on the profile screen once the upload succeeds.
 */
package com.melsanor.kan_dian.ui.my

import com.melsanor.SuccessCallbacks
import com.melsanor.kan_dian.entity.UpHeadEntity

class UpdataHeadSuccessCallback(var callback: UpdataInfoHeadCallback) : SuccessCallbacks<UpHeadEntity>() {
    override fun onSuccess(data: UpHeadEntity) {
        // This only updates the field on the activity; `UpdataNameSuccessCallback` writes it into
        // the saved user info later.
        callback.activity.userheadUrl = data.url
    }
}
