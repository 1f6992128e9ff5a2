/*
 * Profile edit screen. It shows the stored name and avatar and lets the user pick a new avatar by
 * camera or album. `userheadUrl` is the shared state: it starts from the saved avatar,
 * `UpdataHeadSuccessCallback` replaces it after an upload, and `UpdataNameSuccessCallback` saves
 * it with the name. The title bar listener starts the save.
 */
package com.melsanor.kan_dian.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.comm_core.utils.TakePictureUtils
import com.melsanor.helper.LoginUserInfoHelper
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import kotlinx.android.synthetic.main.activity_updata_info.*

class UpdataInfoActivity : KTActivity() {

    // Falls back to an empty string when no avatar or user is stored.
    var userheadUrl: String = LoginUserInfoHelper.userInfo?.avatar ?: ""
    // Built on first use, either a tap on the avatar or an activity result. The picture callback
    // is attached before either method is called.
    private val takePicture by lazy { TakePictureUtils.of(this).apply { setTakeCallBacklistener(UpdataInfoHeadCallback(this@UpdataInfoActivity)) } }

    override fun getCreateViewLayoutId() = R.layout.activity_updata_info

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        commtitle.titleView.text = "个人资料"
        commtitle.setLeftIcon(R.mipmap.bar_icon_back_black)
        findViewById<TextView>(R.id.tv_right_title).text = "保存"
        tv_updata_name_content.setText(LoginUserInfoHelper.userInfo?.name)
        // This loads from `userheadUrl`, so the screen and the later save start from the same
        // value.
        GlideUtils.loadCircleImg(civ_updata_head, userheadUrl)
    }

    override fun initListener() {
        commtitle.setOnTitleBarListener(UpdataInfoTitleListener(this))
        civ_updata_head.setOnClick {
            UpdataHeadDialog(this, object : UpdataHeadDialog.onUpdataHead {
                override fun onTakePicture() { takePicture.takePhoto() }
                override fun onPhotoAlbum() { takePicture.albumPhoto() }
            }).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded so the picture helper can handle results from the camera or
        // album it started.
        takePicture.onActivityResult(requestCode, resultCode, data)
    }
}
