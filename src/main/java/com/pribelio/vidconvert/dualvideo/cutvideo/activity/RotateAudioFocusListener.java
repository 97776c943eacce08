package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.media.AudioManager;

class RotateAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final VideoRotateActivity activity;

    RotateAudioFocusListener(VideoRotateActivity videoRotateActivity) {
        this.activity = videoRotateActivity;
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
