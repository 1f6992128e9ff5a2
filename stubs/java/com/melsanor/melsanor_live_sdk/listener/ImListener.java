// Stand-in for the live SDK (not served by any registry): chat callbacks.
package com.melsanor.melsanor_live_sdk.listener;

import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveForbidStatus;
import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveLoginRes;
import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveReceiveMsgNotify;
import com.melsanor.melsanor_live_sdk.websocket.packet.im.ImLiveSendMsgRes;
import com.melsanor.melsanor_live_sdk.websocket.packet.im.PullVideoMsgRecord;
import com.melsanor.melsanor_live_sdk.websocket.packet.im.base.ImLiveUserInOutNotify;

import java.util.List;

/**
 * MelsanorLiveSdk here calls only onImLoginSuccess, onSendMsgSuccess and onReceiveMsgNotify; the
 * other callbacks never fire.
 */
public interface ImListener {
    void onImLoginSuccess(ImLiveLoginRes.DataBean dataBean);
    void onImLoginFailed(int code, String msg);
    void onSendMsgSuccess(ImLiveSendMsgRes.DataBean dataBean);
    void onSendMsgFailed(int code, ImLiveSendMsgRes.DataBean dataBean);
    void onUserInOutNotify(ImLiveUserInOutNotify.DataBean dataBean);
    void onReceiveMsgNotify(ImLiveReceiveMsgNotify.DataBean dataBean);
    void onUserBatchOffline(int count);
    void onForbidStatusNotify(ImLiveForbidStatus.DataBean dataBean, boolean forbidden);
    void onVideoMsgRecordFetch(List<PullVideoMsgRecord.MessageRecord> list);
    void onVideoMsgRecordFetchFailed(String msg);
    void onChatRoomDissolve();
    void onImKickOutNotify(int code);
}
