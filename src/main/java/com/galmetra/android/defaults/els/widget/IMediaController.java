/*
 * Abstraction over a media controller bar: showing and hiding it, anchoring it to a view, enabling
 * it, and binding an Android MediaPlayerControl.
 */
package com.galmetra.android.defaults.els.widget;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void show();

    boolean isShowing();

    void hide();

    void showOnce(View view);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);
}
