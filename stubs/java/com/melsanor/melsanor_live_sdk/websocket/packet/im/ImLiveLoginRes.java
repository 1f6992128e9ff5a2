// Stand-in for the live SDK (not served by any registry): packet.
package com.melsanor.melsanor_live_sdk.websocket.packet.im;

public class ImLiveLoginRes {
    public static class DataBean {
    }
}
