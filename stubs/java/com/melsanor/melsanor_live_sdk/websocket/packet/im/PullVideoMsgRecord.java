// Stand-in for the live SDK (not served by any registry): replay chat record.
package com.melsanor.melsanor_live_sdk.websocket.packet.im;

public class PullVideoMsgRecord {
    public static class MessageRecord {
        public String user_name, message_content, user_portrait;
        public int user_identity;
    }
}
