/*
 * Plays a course as a live stream or a replay and reports the viewer's progress while it plays. A
 * caller sets the shared companion fields COURSEID and TYPE through the launcher, and
 * initDataAfterView then reads them to choose which enter-course request to send. The success
 * callback stores shuidiId, builds the live-room parameters and starts vpv_play. The player's
 * onPrepared callback starts a self-repeating upload on a main-thread Handler, and onCompletion
 * and onDestroy stop it. Full-screen changes from the player view switch the window flags and the
 * screen orientation together.
 */
package com.melsanor.kan_dian.ui.live

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.ui.home.bean.CourseEnterBean
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.PlatformInitParam
import kotlinx.android.synthetic.main.activity_video_play.*
import tv.danmaku.ijk.media.player.IMediaPlayer

class VideoPlayActivity:KTActivity(),VideoPlayView.onVideoChange{

    /**
     *  直播和点播的回放的一个标志：
     *  1是直播   0是回放
     */
    var isLive: String = "1"

    companion object {
        /**
         * 课表课程ID
         */
        var COURSEID: String = ""

        /**
         * 类型：直播或者基础训练营
         */
        var TYPE = ""
        /**
         * This is the gap between uploads in milliseconds: 30 * 1000 = 30000.
         */
        private var REPORT_INTERVAL = 30 * 1000L//30s

        /**
         * Launch through this method so that COURSEID and TYPE are set before initDataAfterView
         * reads them. Without a network connection it only shows a toast and starts nothing.
         */
        fun startVideoPlayActivityLocked(courseId: String, type: String) {
            if (CommonUtils.hasNetWorkConection()) {
                COURSEID = courseId
                TYPE = type
                ActivityUtils.startActivity(VideoPlayActivity::class.java)
            } else {
                ToastUtils.showShort(R.string.str_no_net_prompts)
            }
        }
    }

    var shuidiId = 0

    /**
     * The Handler is bound to the main looper, so each upload runs on the UI thread, where
     * vpv_play is read.
     */
    var hanlder = Handler(Looper.getMainLooper())//定时上传听课进度

    /**
     * The runnable reposts itself after every run, so one post makes an endless chain that ends
     * only when it is removed or the activity is finishing.
     */
    internal var mReportProgressRunnable: Runnable = object : Runnable {//处理听课进度上传

        override fun run() {
            if (isFinishing) {
                return
            }
            // The progress sent is currentPosition divided by 1000 as a whole number of seconds.
            // For example, 95500 ms is sent as "95".
            upLoadCourseLog()//上传听课数据
            hanlder.postDelayed(this, REPORT_INTERVAL)
        }
    }
    var callbacks = object : SuccessCallbacks<CourseEnterBean>() {
        override fun onSuccess(data: CourseEnterBean?) {
            shuidiId = data?.shuidiId ?: throw NullPointerException()
            if (data != null) {
                data.liveData?.run {
                    // A blank user name is replaced by "--" before it goes into the room
                    // parameters.
                    val initParams = PlatformInitParam(sign, partnerId, roomId, userId, if (userName.isBlank()) "--" else userName
                            , userRole, userAvatar, ts)
                    // A status of 2 or 3 sets isLive to "1", and any other status, such as 1, sets
                    // it to "0". The status itself is passed to startPlay unchanged in both cases.
                    vpv_play.startPlay(TYPE, data.courseType, data.lassProgress,
                            data.title, initParams, if (data.status == 2 || data.status == 3) {
                        isLive = "1"
                        data.status
                    } else {
                        isLive = "0"
                        data.status
                    })
                }
            }
        }
    }


    /**
     * Removing the runnable before posting it means a second prepare restarts the chain instead of
     * running two chains at once.
     */
    override fun onPrepared(iMediaPlayer: IMediaPlayer) {
        //开始上传直播或者回放当前进度
        hanlder.removeCallbacks(mReportProgressRunnable)
        hanlder.post(mReportProgressRunnable)
    }

    override fun onCompletion(iMediaPlayer: IMediaPlayer) {
        //播放结束，停止上传进度
        hanlder.removeCallbacks(mReportProgressRunnable)
    }

    override fun getCreateViewLayoutId() = R.layout.activity_video_play

    /**
     * it is true when the player enters full screen, which forces landscape, and false when it
     * leaves, which forces portrait.
     */
    override fun change(it: Boolean) {
        setFullScreen(it)
        //全屏时横屏，否则竖屏
        if (it) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initListener() {
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        setIsImmersionBarEnabled()
        vpv_play.setOnVideoChange(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    override fun initDataAfterView() {
        super.initDataAfterView()
        // Only a TYPE equal to Constant.XLK as a string uses onEnterCourse. Any other value,
        // including an empty one, uses onTrainingEnterCourse.
        when(TYPE){
            Constant.XLK.toString() ->  requestModel.onEnterCourse(COURSEID, lifecycleSubject,callbacks)
            else ->  requestModel.onTrainingEnterCourse(COURSEID, lifecycleSubject,callbacks)

        }
    }


    /**
     * 设置全屏
     */
    fun setFullScreen(enable: Boolean) {
        if (enable) {
            val attrs = window.attributes
            // The bitwise or adds FLAG_FULLSCREEN and keeps the other window flags. The attributes
            // must be assigned back for the change to take effect.
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = attrs
        } else {  //显示状态栏，退出全屏
            val attrs = window.attributes
            // The bitwise and with the inverted mask clears only the full-screen bit.
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.attributes = attrs
        }
    }

    /**
     * 上报日志
     */
    fun upLoadCourseLog() {
        //shuidiId：水滴课程Id   COURSEID：课程ID  当前播放进度（秒）  isLive：是否在直播  TYPE：当前课程类型
        requestModel.onUpLoadLog(shuidiId, COURSEID, (vpv_play.melsanorLiveSdk.currentPosition / 1000).toString(),
                isLive, TYPE,lifecycleSubject, object : SuccessCallbacks<Any>() {
            // The upload result is not used; nothing happens when it returns.
            override fun onSuccess(data: Any?) {
            }
        })
    }


    override fun onPause() {

        super.onPause()
        try {
            // BACKPLAY defaults to true, so playback pauses only when the setting is explicitly
            // false. Otherwise it keeps playing in the background.
            if (!SPUtils.getInstance().getBoolean(Constant.BACKPLAY, true)) {
                vpv_play.melsanorLiveSdk.pause()
            }
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            // This runs on every resume, including the first one after creation.
            vpv_play.melsanorLiveSdk.start()

        } catch (e: Exception) {
        }

    }
    /**
     * Stopping the upload chain here keeps the runnable from reading the player after it has been
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        //移除进度上传
        hanlder.removeCallbacks(mReportProgressRunnable)
        //释放资源
        vpv_play.melsanorLiveSdk.onDestroy()
    }

}
