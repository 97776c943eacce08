package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.media.AudioManager;

class SplitAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final VideoSplitActivity activity;

    SplitAudioFocusListener(VideoSplitActivity videoSplitActivity) {
        this.activity = videoSplitActivity;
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
