/*
 * Plays a live or recorded lesson through the live SDK: the layout holds the PPT and video
 * containers, a chat list and a horizontal list of promoted goods, and startPlay connects the SDK
 * to these views through a set of listeners. SDK callbacks drive the UI. IM events add chat
 * entries to ChatAdapter, promote notifications replace the GoodsAdapter data, and live-state
 * events switch the status overlay through playStatus, pauseStatus and makeVideoOverStatus. The
 * field live holds the current status code and is shared between startPlay, those status methods
 * and changeScreen. startPlay must run once after construction, and setOnVideoChange must be
 * called before playback callbacks or changeScreen reach onChange.
 */
package com.melsanor.kan_dian.ui.live

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melsanor.comm_core.helper.setGone
import com.melsanor.comm_core.helper.setVisible
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.dialog.OneButtonDialog
import com.melsanor.kan_dian.ui.home.activity.GoodsDetailsActivity
import com.melsanor.kan_dian.ui.home.activity.OrderActivity
import com.melsanor.melsanor_live_sdk.MelsanorLiveSdk
import com.melsanor.melsanor_live_sdk.ijkplayer.widget.media.IMediaController
import com.melsanor.melsanor_live_sdk.listener.ImListener
import com.melsanor.melsanor_live_sdk.listener.OnLiveListener
import com.melsanor.melsanor_live_sdk.listener.PlayerListener
import com.melsanor.melsanor_live_sdk.listener.PromotesListener
import com.melsanor.melsanor_live_sdk.listener.SequenceListener
import com.melsanor.melsanor_live_sdk.websocket.WebSocketClient
import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveForbidStatus
import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveLoginRes
import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveReceiveMsgNotify
import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveSendMsgRes
import com.melsanor.melsanor_live_sdk.websocket.packet.im.PullVideoMsgRecord
import com.melsanor.melsanor_live_sdk.websocket.packet.im.base.ImLiveUserInOutNotify
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.BeginLive
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.ContinueLive
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.EndLive
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.PauseLive
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.PlatformInitParam
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.Promote
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.SuiTangKaoNotify

import kotlinx.android.synthetic.main.view_video_play.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tv.danmaku.ijk.media.player.IMediaPlayer

//ppt模式的视频播放
class VideoPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Object returned by getInstance. Every SDK call in this view goes through it, including the
     * listener registrations made in startPlay.
     */
    var melsanorLiveSdk: MelsanorLiveSdk = MelsanorLiveSdk.getInstance()

    /**
     * Controller passed to the SDK as its IMediaController in startPlay. It is created in init and
     * is not added to this view's layout here.
     */
    private var videoControlView: VideoControlView? = null
    private var chatAdapter: ChatAdapter? = null
    private var goodsAdapter: GoodsAdapter? = null

    /**
     * Last speed chosen in the controller; it is written in setSpeed.
     */
    private var currentRate = 1.0f
    /**
     * lateinit, so reading it before setOnVideoChange throws UninitializedPropertyAccessException.
     * The null checks below do not stop that.
     */
    lateinit var onChange: onVideoChange
    /**
     * Last positive position reported by the controller. A buffering start seeks back to it, and
     * completion resets it to 0 so that later buffering does not seek.
     */
    private var currentPosition = 0
    /**
     * Status code. It starts as the isLive value given to startPlay; playStatus then sets 2,
     * pauseStatus sets 3 and makeVideoOverStatus sets 5.
     */
    private var live: Int = 0
    internal var Promote: PromotesListener = object : PromotesListener{
        override fun onLivePromotesNotify(promote: Promote) {
            val data = promote.data
            // Operate 0 replaces the whole goods list and shows it only if the list is non-empty.
            // Any other operate hides the list but leaves the adapter data in place.
            if (promote.operate == 0) {
                goodsAdapter!!.setNewData(data)
                if (!data.isEmpty()) {
                    rv_goods_list.visibility = View.VISIBLE
                } else {
                    rv_goods_list.visibility = View.GONE
                }
            } else {
                rv_goods_list.visibility = View.GONE
            }
        }

        // Playback promotes are ignored, so the goods list changes only on live notifications.
        override fun onPlaybackPromotesNotify(promotes: Array<out Promote>) {

        }


    }
    /**
     * Registered in startPlay; its callback does nothing.
     */
    internal var sequenceListener : SequenceListener = object : SequenceListener {
        override fun onSequenceCallback(sequence: Long) {
        }
    }
    internal var onClickSend = View.OnClickListener {
        // The lambda strips every character up to a space, like Java's trim(). Blank input shows a
        // toast and sends nothing, and so does a send with no network.
        if (TextUtils.isEmpty(et_msg.text.toString().trim { it <= ' ' })) {
            ToastUtils.showShort("发送内容不能为空")
            return@OnClickListener
        } else if (!CommonUtils.hasNetWorkConection()) {
            ToastUtils.showShort(R.string.live_no_net)
            return@OnClickListener
        }
        // The input is not cleared here. onSendMsgSuccess clears it, so a rejected message stays
        // in the box for editing.
        melsanorLiveSdk.sendMsg(et_msg.text.toString().trim { it <= ' ' })
    }

    /**
     * Set on iv_change in startPlay; it swaps which container shows the video and which shows the
     * PPT.
     */
    internal var change = View.OnClickListener { melsanorLiveSdk.exchangeVideoAndPpt() }


    internal var imListener: ImListener = object : ImListener {
        override fun onImLoginSuccess(dataBean: ImLiveLoginRes.DataBean) {
            Log.e("sunland_live_sdk", "onImLoginSuccess")
        }

        override fun onImLoginFailed(i: Int, s: String) {
            Log.e("sunland_live_sdk", "onImLoginFailed")
        }

        // Own messages are tagged msgType "1", which ChatAdapter shows in blue with no role
        // suffix.
        override fun onSendMsgSuccess(dataBean: ImLiveSendMsgRes.DataBean) {
            KeyboardUtils.hideSoftInput(et_msg)
            et_msg.setText("")
            dataBean.msgType = "1"
            chatAdapter!!.addData(dataBean)
            // Scrolls to the end of the list after every append, so the newest message stays
            // visible.
            rv_chat_list.smoothScrollToPosition(chatAdapter!!.itemCount)

        }

        override fun onSendMsgFailed(i: Int, dataBean: ImLiveSendMsgRes.DataBean) {
            // Only these four error codes produce a toast; any other code fails silently.
            when (i) {
                7 -> ToastUtils.showShort("存在违规词，请重新编辑")
                14 -> ToastUtils.showShort("消息发送间隔超过限制")
                6 -> ToastUtils.showShort("您已被被禁言")
                13 -> ToastUtils.showShort("消息长度超过限制")
            }
        }

        override fun onUserInOutNotify(dataBean: ImLiveUserInOutNotify.DataBean) {
        }

        // Incoming messages are copied into the send-response bean type so that one adapter holds
        // both kinds. userIdentity becomes msgType, which selects the colour and the suffix.
        override fun onReceiveMsgNotify(dataBean: ImLiveReceiveMsgNotify.DataBean) {
            val bean = ImLiveSendMsgRes.DataBean()
            bean.name = dataBean.name
            bean.msgData = dataBean.msgData
            bean.portrait = dataBean.portrait
            bean.msgType = dataBean.userIdentity.toString()
            chatAdapter!!.addData(bean)
            rv_chat_list.smoothScrollToPosition(chatAdapter!!.itemCount)
        }

        override fun onUserBatchOffline(i: Int) {

        }

        override fun onForbidStatusNotify(dataBean: ImLiveForbidStatus.DataBean, b: Boolean) {

        }

        // History records are appended in list order, with a single scroll afterwards. An empty
        // list adds nothing but still scrolls.
        override fun onVideoMsgRecordFetch(list: List<PullVideoMsgRecord.MessageRecord>) {
            for (record in list) {
                val bean = ImLiveSendMsgRes.DataBean()
                bean.name = record.user_name
                bean.msgData = record.message_content
                bean.portrait = record.user_portrait
                bean.msgType = record.user_identity.toString()
                chatAdapter!!.addData(bean)
            }
            rv_chat_list.smoothScrollToPosition(chatAdapter!!.itemCount)
        }

        override fun onVideoMsgRecordFetchFailed(s: String) {

        }

        override fun onChatRoomDissolve() {

        }

        override fun onImKickOutNotify(i: Int) {

        }
    }


    init {
        // Inflation must come first, because every synthetic view reference below resolves against
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_video_play, this)
        tv_send.setOnClickListener(onClickSend)
        videoControlView = VideoControlView(context)
        // Danmaku and the video-swap button are hidden on the controller; this view uses its own
        // iv_change for swapping.
        videoControlView!!.setDanmakuVisibility(false)
        videoControlView!!.setVideoChangeVisibility(false)
        rv_chat_list.layoutManager = LinearLayoutManager(context)
        rv_goods_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        chatAdapter = ChatAdapter()
        goodsAdapter = GoodsAdapter()
        rv_chat_list.adapter = chatAdapter
        rv_goods_list.adapter = goodsAdapter
        // Starts the chat with no entries; onCompletion uses the same call to clear it.
        chatAdapter!!.setNewData(null)
        // Back in the layout finishes the hosting activity. The controller's back in startPlay
        // first checks orientation.
        tv_back.setOnClickListener {
            ActivityUtils.finishActivity(VideoPlayActivity::class.java)
        }
    }


    /**
     * courseType 3 uses pseudo-live init. Any other courseType calls initSDK with a live flag that
     * is true only for isLive 2 or 3, so isLive 4 gives false.
     */
    fun startPlay(type: String, courseType: Int, lastProgress: Int, title: String, platformInitParam: PlatformInitParam, isLive: Int) {
        live = isLive
        videoControlView!!.setTitle(title)
        fragment_video_float_tv_name.text = title

        if (courseType == 3) {
            melsanorLiveSdk.initSDKWithPseudoLive(fl_pptcontainer, videoContainer, AppUtils.getAppVersionName(), platformInitParam)
        } else {
            melsanorLiveSdk.initSDK(fl_pptcontainer, videoContainer, isLive == 2 || isLive == 3, AppUtils.getAppVersionName(), platformInitParam)
        }
        melsanorLiveSdk.setMediaController(videoControlView as IMediaController)
        videoControlView!!.isLive(isLive == 2 || isLive == 3)
        // XLK is compared as a string, so type must be exactly Constant.XLK.toString() to count.
        videoControlView!!.isXlk(type == Constant.XLK.toString())
        iv_change.setOnClickListener(change)
        val listener = object : VideoControlView.ControlListener {
            // In landscape, XLK finishes the activity and any other type goes back through
            // changeScreen. In portrait the activity always finishes.
            override fun onBackClicked() {
                if (!ScreenUtils.isPortrait()) {
                    if (type == Constant.XLK.toString()) {
                        ActivityUtils.finishActivity(VideoPlayActivity::class.java)
                    } else {
                        changeScreen()
                    }
                } else {
                    ActivityUtils.finishActivity(VideoPlayActivity::class.java)
                }
            }

            override fun fullScreen() {
                changeScreen()
            }

            override fun setSpeed(speed: Float) {
                currentRate = speed
                melsanorLiveSdk.setSpeed(speed)
            }

            override fun changeSubFloat() {

            }

            override fun downLoadVideo() {

            }

            override fun showDanmaku(show: Boolean) {

            }

            // Only positive positions are kept, so a report of 0 does not erase the resume point.
            override fun currentPosition(i: Int) {
                if (i > 0) {
                    currentPosition = i
                }
            }
        }
        videoControlView!!.setControlListener(listener)

        melsanorLiveSdk.setImListener(imListener)


        val listener1 = object : PlayerListener {
            override fun onPrepared(iMediaPlayer: IMediaPlayer) {
                // Resumes only when isLive is above 3 and there is saved progress. lastProgress is
                // scaled by 1000, so a value of 90 seeks to 90000, while currentPosition is passed
                // to seekTo unscaled.
                if (lastProgress > 0 && isLive > 3) {
                    melsanorLiveSdk.seekTo(lastProgress * 1000)
                }
                if (onChange != null) {
                    onChange.onPrepared(iMediaPlayer)
                }
            }

            // On completion the host is told first, then the resume point and the chat are
            // cleared.
            override fun onCompletion(iMediaPlayer: IMediaPlayer) {
                if (onChange != null) {
                    onChange.onCompletion(iMediaPlayer)
                }
                currentPosition = 0
                chatAdapter!!.setNewData(null)
            }

            override fun onVideoRenderingStart() {
                videoControlView!!.hide()
            }

            // Every buffering start with a stored position seeks back to it.
            override fun onVideoBufferingStart() {
                if (currentPosition > 0) {
                    melsanorLiveSdk.seekTo(currentPosition)
                }
            }

            override fun onVideoBufferingEnd() {
                Log.e("sunland_live_sdk", "onVideoBufferingEnd")
            }

            // A video type change hides the loading overlay that loadStart shows further down.
            override fun onVideoTypeChange(i: Int) {
                loadOver()
                Log.e("sunland_live_sdk", "onVideoTypeChange")
            }
        }
        melsanorLiveSdk.setPlayerListener(listener1)

        melsanorLiveSdk.setOnLiveListener(onLiveListener)
        melsanorLiveSdk.setSequenceListener(sequenceListener)
        melsanorLiveSdk.setPromotesListener(Promote)
        // The overlay stays visible until onVideoTypeChange calls loadOver, unless a status method
        // below replaces its text.
        loadStart()
        // Dispatch on isLive. 4 with XLK calls changeScreen after 100 ms on the main thread; 3
        // shows chat and pauses after 500 ms; 5 shows the replay-generating state; 2 shows chat
        // and plays; 1 shows not started; 0 shows a room-not-found toast. Any other combination,
        // such as 4 without XLK, adds nothing.
        if (isLive == 4 && type == Constant.XLK.toString()) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(100)
                changeScreen()
            }
        } else if (isLive == 3) {
            ll_chat.setVisible()
            pauseStatus(500)
        } else if (isLive == 5) {
            makeVideoStatus()
        } else if (isLive == 2) {
            ll_chat.setVisible()
            playStatus()
        } else if (isLive == 1) {
            notStartVideoStatus()
        } else if (isLive == 0) {
            ToastUtils.showShort("找不到该房间")
        }

    }

    /**
     * Resizes rl_root and sets chat visibility for the current orientation, then reports it to the
     * host through onChange.change. The argument is true when the screen is currently portrait.
     */
    fun changeScreen() {
        // A paused lesson re-applies the pause state on the controller after 100 ms.
        if (live == 3) {
            pauseStatus(100)
        }
        KeyboardUtils.hideSoftInput(et_msg)
        val params = rl_root.layoutParams
        if (!ScreenUtils.isPortrait()) {
            if (onChange != null) {
                onChange.change(false)
            }
            // When not portrait, the player returns to a 200 dp strip, and chat comes back only
            // for status 2 or 3.
            params.height = CommonUtils.dip2px(200f)
            if (live == 3 || live == 2) {
                ll_chat.visibility = View.VISIBLE
            }
        } else {
            ll_chat.visibility = View.GONE
            if (onChange != null) {
                onChange.change(true)
            }
            // -1 is MATCH_PARENT, so in portrait the player fills its parent and chat is hidden.
            params.height = -1
        }
        // The params object is assigned back, because changing its fields alone does not relayout
        // the view.
        rl_root.layoutParams = params
    }

    fun setOnVideoChange(onChange: onVideoChange) {
        this.onChange = onChange
    }

    /**
     * Sets status 2, hides the status overlay and puts the controller into its play state at once.
     */
    fun playStatus() {
        live = 2
        ll_video_status.visibility = View.GONE
        videoControlView!!.playStatus()
    }

    /**
     * The overlay changes at once, but the controller's pause state is applied after l
     * milliseconds on the main thread. A value of 0 still goes through a coroutine.
     */
    fun pauseStatus(l: Long) {
        live = 3
        ll_video_status.visibility = View.VISIBLE
        tv_video_status.text = "直播已暂停~"
        GlobalScope.launch(Dispatchers.Main) {
            delay(l)
            videoControlView!!.pauseStatus()
        }
    }

    /**
     * Sets status 5 and shows the ended text. The controller is updated 250 ms later.
     */
    fun makeVideoOverStatus() {
        live = 5
        ll_video_status.visibility = View.VISIBLE
        tv_video_status.text = "直播已结束~"
        GlobalScope.launch(Dispatchers.Main) {
            delay(250)
            videoControlView!!.makeVideoStatus()
        }
    }

    /**
     * Unlike makeVideoOverStatus, this leaves live unchanged and also shows the PPT loading
     * overlay with the same text.
     */
    fun makeVideoStatus() {
        ll_video_status.visibility = View.VISIBLE
        tv_video_status.text = "回放生成中~"
        tv_status.text = "回放生成中~"
        ll_ppt_load.setVisible()
    }

    /**
     * Also leaves live unchanged. Both status labels read not started, and the PPT overlay is
     * shown.
     */
    fun notStartVideoStatus() {
        ll_video_status.visibility = View.VISIBLE
        tv_video_status.text = "课程未开始~"
        tv_status.text = "课程未开始~"
        ll_ppt_load.setVisible()
    }

    fun loadStart() {
        ll_ppt_load.setVisible()
    }

    fun loadOver() {
        ll_ppt_load.setGone()
    }

    /**
     * Live-state events from the SDK. Begin and continue both lead to playStatus, pause leads to
     * pauseStatus(0), and end leads to makeVideoOverStatus.
     */
    internal var onLiveListener: OnLiveListener = object : OnLiveListener {
        override fun onBeginLive(beginLive: BeginLive) {
            ToastUtils.showShort("开始上课")
            playStatus()
        }

        override fun onEndLive(endLive: EndLive) {
            makeVideoOverStatus()
        }

        override fun onPauseLive(pauseLive: PauseLive) {
            ToastUtils.showShort("暂停中，休息一下马上回来")
            pauseStatus(0)
        }

        override fun onContinueLive(continueLive: ContinueLive) {
            ToastUtils.showShort("继续上课")
            playStatus()
        }

        override fun onUserCountChange(count: Int) {

        }

        // Stops the SDK, then shows a one-button dialog whose button finishes the activity. The
        // view's context must be a FragmentActivity, otherwise the cast throws.
        override fun onVideoKickOutNotify(i: Int) {
            melsanorLiveSdk.onStop()
            val dialog = OneButtonDialog.getInstance("退出", "检测到在其他设备登录")
                    .setOnCenterClick(OneButtonDialog.onCenterClick {
                        ActivityUtils.finishActivity(VideoPlayActivity::class.java)
                    })
            dialog.show((context as FragmentActivity).supportFragmentManager, null)
        }

        override fun onVideoWebSocketStateChanged(state: WebSocketClient.State) {

        }

        override fun onImWebSocketStateChanged(state: WebSocketClient.State) {

        }

        override fun onReceiveSuiTangKaoNotify(suiTangKaoNotify: SuiTangKaoNotify) {

        }
    }

    /**
     * A nested class, not an inner one, so it cannot reach the outer view's fields. It renders
     * each chat bean as one line of HTML.
     */
    class ChatAdapter : BaseQuickAdapter<ImLiveSendMsgRes.DataBean, BaseViewHolder>(R.layout.item_video_play_chat) {

        override fun convert(helper: BaseViewHolder,  item: ImLiveSendMsgRes.DataBean) {
            val textView = helper.getView<TextView>(R.id.tv_name)
            var name: String = ""
            // msgType "1" gets a blue name with no suffix, and "2" gets an orange name with
            // "(老师)". Any other value gets an orange name with "(助教)". For msgType "2" and the
            // name "A", the line begins "<font color='#FC8D40'>A(老师):  </font>".
            name = ("<font color='" + (if (item.msgType == "1") "#55a4ff"
            else if (item.msgType == "2") "#FC8D40"
            else "#FC8D40") + "'>" + (if (item.msgType == "1") encode(item.name)
            else if (item.msgType == "2") encode(item.name) + "(老师)" else encode(item.name) + "(助教)") + ":  </font><font color='#f5f5f5'>" + encode(item.msgData) + "</font>")

            // Name and message are escaped by encode before Html.fromHtml, so tags in user text
            // show up as text.
            textView.text = Html.fromHtml(name)
        }

        /**
         * text.toString() on a null String? gives "null", so a missing name or message is shown as
         * that word.
         */
        private fun encode(text: String?): String = TextUtils.htmlEncode(text.toString())
    }

    /**
     * An inner class, so the close handler can hide the outer rv_goods_list.
     */
    inner class GoodsAdapter : BaseQuickAdapter<Promote.DataBean, BaseViewHolder>(R.layout.item_video_play_goods) {

        override fun convert(helper: BaseViewHolder, item: Promote.DataBean) {
            helper.setText(R.id.tv_goods_name, item.name)
            GlideUtils.loadCircleImg(helper.getView<View>(R.id.iv_goods_img) as ImageView, item.pictureUrl, 2)
            val params = helper.getView<RelativeLayout>(R.id.rl_root).layoutParams as LinearLayout.LayoutParams
            params.height = CommonUtils.dip2px(85f)
            // A single card spans the screen width minus 32 dp. With several cards each one is
            // screen width minus 80 dp, and only the last gets a 16 dp right margin. The margin is
            // reset to 0 for the others because view holders are reused.
            if (itemCount == 1) {
                params.width = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(32f)
            } else {
                params.width = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(80f)
                if (helper.position == itemCount - 1) {
                    params.rightMargin = CommonUtils.dip2px(16f)
                } else {
                    params.rightMargin = 0
                }
            }
            helper.getView<RelativeLayout>(R.id.rl_root).layoutParams = params
            // Removes the card at its current holder position. When no cards remain, the whole
            // list is hidden.
            helper.getView<View>(R.id.iv_goods_close).setOnClickListener {
                remove(helper.position)
                notifyDataSetChanged()
                if (itemCount == 0) {
                    rv_goods_list.visibility = View.GONE
                }
            }

            // A tap on a card always opens GoodsDetailsActivity, with either PRICE or SID set in
            // its static fields together with SNAME.
            helper.itemView.setOnClickListener {
                // A locateUrl containing "price" yields everything after "price=", so "x?price=99"
                // gives "99". Any other URL yields the text between its first "=" and first "&"
                // (or its end), so "x?id=12&y=3" gives "12" and "x?id=12" gives "12".
                item.locateUrl.apply {
                    if (contains("price")) {
                        val price = substring(indexOf("price=") + 6)
                        GoodsDetailsActivity.PRICE = price
                    } else {
                        val id = substringAfter("=").substringBefore("&")
                        GoodsDetailsActivity.SID = id
                    }
                    GoodsDetailsActivity.SNAME = item.name
                }


                ActivityUtils.startActivity(GoodsDetailsActivity::class.java)
            }
            // The buy button differs from the card tap. A price URL opens GoodsDetailsActivity
            // with PRICE and SNAME, but any other URL stores the first query value in
            // OrderActivity.UNIVERSITYID and opens OrderActivity.
            helper.getView<View>(R.id.tv_goods_shopping).setOnClickListener {
                item.locateUrl.apply {
                    if (contains("price")) {
                        val price = substring(indexOf("price=") + 6)
                        GoodsDetailsActivity.PRICE = price
                        GoodsDetailsActivity.SNAME = item.name
                        ActivityUtils.startActivity(GoodsDetailsActivity::class.java)
                    } else {
                        val universityId = substringAfter("=").substringBefore("&")
                        OrderActivity.UNIVERSITYID = universityId
                        ActivityUtils.startActivity(OrderActivity::class.java)
                    }
                }


            }


        }
    }

    /**
     * Host callbacks. onPrepared and onCompletion forward player events, and change receives the
     * orientation flag from changeScreen.
     */
    interface onVideoChange {
        fun onPrepared(iMediaPlayer: IMediaPlayer)
        fun onCompletion(iMediaPlayer: IMediaPlayer)
        fun change(isPortrait: Boolean)
    }
}
