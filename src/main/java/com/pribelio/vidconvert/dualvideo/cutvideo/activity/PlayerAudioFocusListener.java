package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.media.AudioManager;

class PlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final VideoPlayerActivity activity;

    PlayerAudioFocusListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onAudioFocusChange(int i) {
        // Permanent or transient focus loss calls a(false); unlike the other listeners, no
        // playWhenReady flag is cleared.
        if ((i == -2 || i == -1) && activity.player != null) {
            activity.player.setPlayWhenReady(false);
        }
    }
}
