// Stand-in for the live SDK (not served by any registry): packet.
package com.melsanor.melsanor_live_sdk.websocket.packet.roomclient;

public class SuiTangKaoNotify {
}
