// Stand-in for the live SDK (not served by any registry): player controls.
package com.melsanor.melsanor_live_sdk.ijkplayer.widget.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    void hide();
    void show();
    boolean isShowing();
    void setAnchorView(View view);
    void setMediaPlayer(MediaController.MediaPlayerControl player);
    void setEnabled(boolean enabled);
}
