// Stand-in for the live SDK (not served by any registry): promotion callbacks.
package com.melsanor.melsanor_live_sdk.listener;

import com.melsanor.melsanor_live_sdk.websocket.packet.roomclient.Promote;

public interface PromotesListener {
    void onLivePromotesNotify(Promote promote);
    void onPlaybackPromotesNotify(Promote[] promotes);
}
