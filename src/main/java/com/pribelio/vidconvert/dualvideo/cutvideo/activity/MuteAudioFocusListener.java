package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.media.AudioManager;

class MuteAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final VideoMuteActivity activity;

    MuteAudioFocusListener(VideoMuteActivity videoMuteActivity) {
        this.activity = videoMuteActivity;
    }

    @Override
    public void onAudioFocusChange(int i) {
        // -1 and -2 are permanent and transient focus loss; either calls a(false) and clears
        // playWhenReady, while ducking is ignored.
        if ((i == -2 || i == -1) && activity.player != null) {
            activity.player.setPlayWhenReady(false);
            activity.playWhenReady = false;
        }
    }
}
