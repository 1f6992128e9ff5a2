// Stand-in for the live SDK (not served by any registry): received message (userIdentity 2 = teacher).
package com.melsanor.melsanor_live_sdk.websocket.packet.im;

public class ImLiveReceiveMsgNotify {
    public static class DataBean {
        public String name, msgData, portrait;
        public int userIdentity;
    }
}
