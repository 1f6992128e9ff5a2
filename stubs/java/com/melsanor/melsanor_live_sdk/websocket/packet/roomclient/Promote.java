// Stand-in for the live SDK (not served by any registry): promotion (operate 0 = show).
package com.melsanor.melsanor_live_sdk.websocket.packet.roomclient;

import java.util.List;

public class Promote {
    public List<DataBean> data;
    public int operate;

    public static class DataBean {
        public String name, pictureUrl, locateUrl;
    }
}
