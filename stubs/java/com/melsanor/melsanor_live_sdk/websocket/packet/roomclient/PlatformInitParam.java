// Stand-in for the live SDK (not served by any registry): room login.
package com.melsanor.melsanor_live_sdk.websocket.packet.roomclient;

public class PlatformInitParam {
    /**
     * Only userName and userAvatar are read, by MelsanorLiveSdk.sendMsg.
     */
    public final String sign, partnerId, roomId, userId, userName, userRole, userAvatar, ts;

    public PlatformInitParam(String sign, String partnerId, String roomId, String userId, String userName, String userRole, String userAvatar, String ts) {
        this.sign = sign;
        this.partnerId = partnerId;
        this.roomId = roomId;
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.userAvatar = userAvatar;
        this.ts = ts;
    }
}
