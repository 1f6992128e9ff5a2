// Stand-in for the live SDK (not served by any registry): player callbacks.
package com.melsanor.melsanor_live_sdk.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface PlayerListener {
    void onPrepared(IMediaPlayer player);
    void onCompletion(IMediaPlayer player);
    void onVideoRenderingStart();
    void onVideoBufferingStart();
    void onVideoBufferingEnd();
    void onVideoTypeChange(int type);
}
