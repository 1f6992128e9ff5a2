/*
 * Settings screen showing the app cache size, a background-play switch and two action rows. The
 * switch state lives in SPUtils under Constant.BACKPLAY and is mirrored in the switch's right-hand
 * icon by setCheck. The tv_setting_qchc and logout rows each get a listener built with this
 * activity.
 */
package com.melsanor.kan_dian.ui.my

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.base.KTActivity

import java.util.Locale

/**
 * Describe:设置页功能
 */
class SettingActivity : KTActivity() {
    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Picks the open or closed icon for the video row. Bounds must be set by hand, because
     * setCompoundDrawables draws using the drawable's existing bounds.
     */
    fun setCheck(isCheck: Boolean) {
        var tvSettingVideo: TextView = findViewById<TextView>(R.id.tv_setting_video)

        var drawable: Drawable = CommonUtils.getDrawable(if (isCheck) R.mipmap.ic_setting_video_open else R.mipmap.ic_setting_video_close)
        drawable.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        tvSettingVideo.setCompoundDrawables(null, null, drawable, null)
    }

    override fun initListener() {

        // Defaults to true when no value has been stored yet.
        var isCheck: Boolean = SPUtils.getInstance().getBoolean(Constant.BACKPLAY, true)

        setCheck(isCheck)

        findViewById<TextView>(R.id.tv_setting_video).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Stores the negated value first, then flips the captured local copy, so the
                // preference and the icon change together without reading SPUtils again.
                SPUtils.getInstance().put(Constant.BACKPLAY, !isCheck)
                isCheck = !isCheck
                setCheck(isCheck)
            }

        })

        findViewById<TextView>(R.id.tv_setting_qchc)
                .setOnClickListener(SettingQchcListener(this))

        findViewById<TextView>(R.id.tv_setting_logout)
                .setOnClickListener(SettingLogoutListener(this))
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setCache()
    }

    fun setCache() {
        // Turns the cache directory size from bytes into MiB with one decimal, using the default
        // locale's decimal mark. For example, 3,145,728 bytes becomes "3.0M".
        findViewById<TextView>(R.id.tv_setting_cache)
                .setText(String.format(Locale.getDefault(), "%.1fM", FileUtils.getLength(Utils.getApp().getCacheDir()) / 1048576f))
    }
}
