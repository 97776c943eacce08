package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.media.AudioManager;

class PlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final VideoPlayerActivity activity;

    PlayerAudioFocusListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Permanent or transient focus loss pauses; unlike the other listeners, no
        // playWhenReady flag is cleared.
        if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) && activity.player != null) {
            activity.player.setPlayWhenReady(false);
        }
    }
}
