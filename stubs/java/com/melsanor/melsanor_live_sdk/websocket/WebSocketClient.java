// Stand-in for the live SDK (not served by any registry): connection states.
package com.melsanor.melsanor_live_sdk.websocket;

public class WebSocketClient {
    public enum State { CONNECTING, OPEN, CLOSED }
}
