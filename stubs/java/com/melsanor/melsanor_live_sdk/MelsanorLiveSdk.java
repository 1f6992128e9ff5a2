// Stand-in for the live SDK (not served by any registry): a local room: placeholder screen, clock-driven player, echoing chat.
package com.melsanor.melsanor_live_sdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;

import com.melsanor.melsanor_live_sdk.ijkplayer.widget.media.IMediaController;
import com.melsanor.melsanor_live_sdk.listener.ImListener;
import com.melsanor.melsanor_live_sdk.listener.OnLiveListener;
import com.melsanor.melsanor_live_sdk.listener.PlayerListener;
import com.melsanor.melsanor_live_sdk.listener.PromotesListener;
import com.melsanor.melsanor_live_sdk.listener.SequenceListener;
import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveLoginRes;
import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveReceiveMsgNotify;
import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveSendMsgRes;
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.ContinueLive;
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.EndLive;
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.PauseLive;
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.PlatformInitParam;
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.Promote;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MelsanorLiveSdk implements MediaController.MediaPlayerControl {
    private static final MelsanorLiveSdk INSTANCE = new MelsanorLiveSdk();
    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private ImListener im;
    private PlayerListener playerListener;
    private OnLiveListener live;
    private PromotesListener promotes;
    private PlatformInitParam param;
    private ViewGroup ppt, video;
    private View slide, screen;
    private boolean swapped;
    private long base, since = -1;
    private float speed = 1;

    public static MelsanorLiveSdk getInstance() {
        return INSTANCE;
    }

    /**
     * appVersion is ignored; isLive only picks the placeholder label and the video type reported,
     * 1 for live and 2 for replay.
     */
    public void initSDK(ViewGroup ppt, ViewGroup video, boolean isLive, String appVersion, PlatformInitParam param) {
        open(ppt, video, param, isLive ? "直播" : "回放", isLive ? 1 : 2);
    }

    public void initSDKWithPseudoLive(ViewGroup ppt, ViewGroup video, String appVersion, PlatformInitParam param) {
        open(ppt, video, param, "回放", 3);
    }

    private void open(ViewGroup ppt, ViewGroup video, PlatformInitParam param, String label, int type) {
        this.ppt = ppt;
        this.video = video;
        this.param = param;
        slide = board(ppt, "课件", Color.WHITE, Color.GRAY);
        screen = board(video, label, Color.BLACK, Color.WHITE);
        swapped = false;
        place();
        base = 0;
        speed = 1;
        since = SystemClock.uptimeMillis();
        // Posted to the main looper, so setPlayerListener and setImListener must be called before
        // the looper next runs; each open then reports prepared, the type and an IM login.
        post(() -> {
            playerListener.onPrepared(player);
            playerListener.onVideoTypeChange(type);
            im.onImLoginSuccess(new ImLiveLoginRes.DataBean());
        });
    }

    private static View board(ViewGroup parent, String label, int background, int text) {
        TextView t = new TextView(parent.getContext());
        t.setText(label);
        t.setGravity(Gravity.CENTER);
        t.setBackgroundColor(background);
        t.setTextColor(text);
        return t;
    }

    private void place() {
        for (View v : new View[]{slide, screen}) {
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        }
        (swapped ? video : ppt).addView(slide, 0, new ViewGroup.LayoutParams(-1, -1));
        (swapped ? ppt : video).addView(screen, 0, new ViewGroup.LayoutParams(-1, -1));
    }

    public void exchangeVideoAndPpt() {
        swapped = !swapped;
        place();
    }

    public void setMediaController(IMediaController controller) {
        controller.setMediaPlayer(this);
        controller.setAnchorView(video);
    }

    public void sendMsg(String msg) {
        ImLiveSendMsgRes.DataBean b = new ImLiveSendMsgRes.DataBean();
        b.name = param.userName;
        b.msgData = msg;
        b.portrait = param.userAvatar;
        b.msgType = "1";
        post(() -> im.onSendMsgSuccess(b));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setSpeed(float speed) {
        base = getCurrentPosition();
        if (since >= 0) since = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    @Override
    public void seekTo(int ms) {
        base = ms;
        if (since >= 0) since = SystemClock.uptimeMillis();
    }

    /**
     * No media behind it: position is base plus uptime since start times speed, e.g. base 1000 and
     * 500 ms at speed 2 give 2000; while paused (since -1) it stays at base.
     */
    @Override
    public int getCurrentPosition() {
        return (int) (base + (since < 0 ? 0 : (SystemClock.uptimeMillis() - since) * speed));
    }

    @Override
    public void pause() {
        base = getCurrentPosition();
        since = -1;
    }

    @Override
    public void start() {
        if (since < 0) since = SystemClock.uptimeMillis();
    }

    @Override
    public boolean isPlaying() {
        return since >= 0;
    }

    @Override
    public int getDuration() {
        // Fixed 45-minute length, whatever was opened.
        return 45 * 60 * 1000;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public void onStop() {
        pause();
    }

    public void onDestroy() {
        pause();
    }

    public void setImListener(ImListener listener) {
        im = listener;
    }

    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    public void setOnLiveListener(OnLiveListener listener) {
        live = listener;
    }

    /**
     * The listener is dropped, so no sequence callback ever comes.
     */
    public void setSequenceListener(SequenceListener listener) {
    }

    public void setPromotesListener(PromotesListener listener) {
        promotes = listener;
    }

    // Test-only: what the room's server would push.
    public void receiveMsg(String name, String text) {
        ImLiveReceiveMsgNotify.DataBean b = new ImLiveReceiveMsgNotify.DataBean();
        b.name = name;
        b.msgData = text;
        b.userIdentity = 2;
        im.onReceiveMsgNotify(b);
    }

    public void pushPromotes(Promote promote) {
        promotes.onLivePromotesNotify(promote);
    }

    public void pauseLive() {
        live.onPauseLive(new PauseLive());
    }

    public void continueLive() {
        live.onContinueLive(new ContinueLive());
    }

    public void endLive() {
        live.onEndLive(new EndLive());
    }

    public void kickOut() {
        live.onVideoKickOutNotify(1);
    }
}
