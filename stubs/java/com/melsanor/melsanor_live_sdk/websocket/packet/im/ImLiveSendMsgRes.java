// Stand-in for the live SDK (not served by any registry): sent message (msgType "1" = own).
package com.melsanor.melsanor_live_sdk.websocket.packet.im;

public class ImLiveSendMsgRes {
    public static class DataBean {
        public String name, msgData, portrait, msgType;
    }
}
