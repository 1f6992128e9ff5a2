/*
 * Bottom-sheet dialog that lets the user take a new picture or pick one from the album, or cancel.
 * It reports the choice through the onUpdataHead callback it is given.
 */
package com.melsanor.kan_dian.ui.my

import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.widget.TextView

import com.melsanor.kan_dian.R

/**
 * Describe:修改头像选择对话框
 */
class UpdataHeadDialog(context: Context, var block: onUpdataHead) : BottomSheetDialog(context), View.OnClickListener {

    interface onUpdataHead {
        fun onTakePicture()

        fun onPhotoAlbum()
    }

    init {
        setContentView(R.layout.dialog_updata_head_layout)
        findViewById<TextView>(R.id.tv_take_pictures).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_photo_album).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_updata_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Dismisses on every click. Cancel therefore needs no branch of its own and triggers no
        // callback.
        dismiss()
        if (v == findViewById<TextView>(R.id.tv_take_pictures)) {
            block.onTakePicture()
        } else if (v == findViewById<TextView>(R.id.tv_photo_album)) {
            block.onPhotoAlbum()
        }
    }
}
