// Stand-in for the live SDK (not served by any registry): room callbacks.
package com.melsanor.melsanor_live_sdk.listener;

import com.melsanor.melsanor_live_sdk.websocket.WebSocketClient;
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.BeginLive;
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.ContinueLive;
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.EndLive;
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.PauseLive;
import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.SuiTangKaoNotify;

/**
 * MelsanorLiveSdk here fires only pause, continue, end and kick-out (code 1), each from a test
 * call.
 */
public interface OnLiveListener {
    void onBeginLive(BeginLive beginLive);
    void onEndLive(EndLive endLive);
    void onPauseLive(PauseLive pauseLive);
    void onContinueLive(ContinueLive continueLive);
    void onUserCountChange(int count);
    void onVideoKickOutNotify(int code);
    void onVideoWebSocketStateChanged(WebSocketClient.State state);
    void onImWebSocketStateChanged(WebSocketClient.State state);
    void onReceiveSuiTangKaoNotify(SuiTangKaoNotify notify);
}
