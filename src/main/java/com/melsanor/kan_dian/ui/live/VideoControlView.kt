/*
 * Overlay controls for a video player. It holds the `MediaPlayerControl` given through
 * `setMediaPlayer` and reports button presses to a `ControlListener`. `show` makes the bars
 * visible, restarts a one-second progress refresh and schedules an auto-hide after four seconds.
 * `hide` clears the visible flag, which stops the refresh loop. `isLive` should run before
 * `isXlk`, because `isXlk` reads the seek bar visibility that `isLive` sets.
 */
package com.melsanor.kan_dian.ui.live

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.SeekBar
import com.melsanor.comm_core.helper.setGone
import com.melsanor.comm_core.helper.setVisible
import com.melsanor.kan_dian.R
import com.melsanor.melsanor_live_sdk.ijkplayer.widget.media.IMediaController
import kotlinx.android.synthetic.main.view_video_control.view.*

//播放器控制层：返回、标题、播放暂停、进度、倍速、全屏
class VideoControlView(context: Context) : FrameLayout(context), IMediaController {

    private var player: MediaController.MediaPlayerControl? = null
    private var listener: ControlListener? = null
    // Starts true while no refresh loop is running yet, so the first tap on the view calls `hide`.
    private var showing = true
    // Starts true, so the first danmaku tap reports false to the listener.
    private var danmaku = true
    private val speeds = floatArrayOf(1.0f, 1.25f, 1.5f, 2.0f)
    // Index into `speeds`; 0 means normal speed.
    private var speedIndex = 0

    // Kept as one instance, so `removeCallbacks` can cancel a pending auto-hide.
    private val hideTask = Runnable { hide() }
    private val progressTask = object : Runnable {
        override fun run() {
            player?.let {
                // Max and progress are both set from the player's millisecond values. The bar then
                // runs across the whole duration.
                sb_vc.max = it.duration
                sb_vc.progress = it.currentPosition
            }
            // The task re-posts only while showing. After `hide`, the next run updates once more
            // and then stops the loop.
            if (showing) postDelayed(this, 1000)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_control, this)
        // A tap on any empty part of the overlay toggles the bars.
        setOnClickListener { if (showing) hide() else show() }
        tv_vc_back.setOnClickListener { listener?.onBackClicked() }
        tv_vc_full.setOnClickListener { listener?.fullScreen() }
        tv_vc_change.setOnClickListener { listener?.changeSubFloat() }
        tv_vc_danmaku.setOnClickListener {
            danmaku = !danmaku
            listener?.showDanmaku(danmaku)
        }
        tv_vc_speed.setOnClickListener {
            // The index wraps around. For example, from 2.0 at index 3, `(3 + 1) % 4` is 0, so the
            // label becomes "1.0X".
            speedIndex = (speedIndex + 1) % speeds.size
            tv_vc_speed.text = "${speeds[speedIndex]}X"
            listener?.setSpeed(speeds[speedIndex])
        }
        tv_vc_play.setOnClickListener {
            // Before `setMediaPlayer` is called, `player` is null and the button does nothing.
            player?.run {
                if (isPlaying) {
                    pause()
                    pauseStatus()
                } else {
                    start()
                    playStatus()
                }
            }
        }
        sb_vc.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // The player seeks only when the finger lifts, not on every drag step. The listener
            // receives the same millisecond position.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                player?.seekTo(seekBar.progress)
                listener?.currentPosition(seekBar.progress)
            }
        })
    }

    fun setTitle(title: String) {
        tv_vc_title.text = title
    }

    // 直播时没有进度和倍速
    fun isLive(live: Boolean) {
        // The seek bar uses `INVISIBLE` rather than `GONE`, so it keeps its space in the bottom
        // bar. `isXlk` also reads this visibility.
        sb_vc.visibility = if (live) View.INVISIBLE else View.VISIBLE
        tv_vc_speed.visibility = if (live) View.GONE else View.VISIBLE
    }

    // 系列课回放横屏播放，返回即退出，不需要全屏按钮
    fun isXlk(xlk: Boolean) {
        // The full-screen button is hidden only when both `xlk` is true and the seek bar is
        // visible. For a live stream, where `isLive(true)` has hidden the bar, the button stays
        // visible.
        tv_vc_full.visibility = if (xlk && sb_vc.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun setDanmakuVisibility(visible: Boolean) {
        tv_vc_danmaku.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setVideoChangeVisibility(visible: Boolean) {
        tv_vc_change.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun playStatus() {
        // This re-enables the button that `makeVideoStatus` disables.
        tv_vc_play.isEnabled = true
        tv_vc_play.text = "暂停"
    }

    fun pauseStatus() {
        tv_vc_play.text = "播放"
    }

    fun makeVideoStatus() {
        // The play button stays disabled until `playStatus` is called again.
        tv_vc_play.isEnabled = false
        tv_vc_play.text = "已结束"
    }

    fun setControlListener(listener: ControlListener) {
        this.listener = listener
    }

    override fun hide() {
        // Only the flag and the bars change here. A pending `hideTask` stays queued, and the
        // progress loop ends on its next run.
        showing = false
        ll_vc_top.setGone()
        ll_vc_bottom.setGone()
    }

    override fun show() {
        showing = true
        ll_vc_top.setVisible()
        ll_vc_bottom.setVisible()
        // Removing the pending task first keeps repeated `show` calls from starting two refresh
        // loops.
        removeCallbacks(progressTask)
        post(progressTask)
        // The auto-hide timer restarts, so the four seconds count from the latest `show`.
        removeCallbacks(hideTask)
        postDelayed(hideTask, 4000)
    }

    override fun isShowing() = showing

    // This view is moved out of any current parent and added to the anchor, filling it with -1,
    // which is `MATCH_PARENT`, for both sizes. An anchor that isn't a `ViewGroup` throws
    // `ClassCastException`.
    override fun setAnchorView(view: View) {
        (parent as ViewGroup?)?.removeView(this)
        (view as ViewGroup).addView(this, LayoutParams(-1, -1))
    }

    // This must be called before the play button, seek bar or progress refresh can reach the
    // player.
    override fun setMediaPlayer(player: MediaController.MediaPlayerControl) {
        this.player = player
    }

    interface ControlListener {
        fun onBackClicked()
        fun fullScreen()
        fun setSpeed(speed: Float)
        fun changeSubFloat()
        fun downLoadVideo()
        fun showDanmaku(show: Boolean)
        fun currentPosition(i: Int)
    }
}
