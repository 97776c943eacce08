/*
 * Stops playback in VideoSplitActivity on permanent or transient audio focus loss and mirrors that
 * in the activity's playWhenReady field. Nothing happens if the player has not been created.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.media.AudioManager;

class SplitAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final VideoSplitActivity activity;

    SplitAudioFocusListener(VideoSplitActivity videoSplitActivity) {
        this.activity = videoSplitActivity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Permanent or transient focus loss pauses and clears playWhenReady, while ducking is
        // ignored.
        if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) && activity.player != null) {
            activity.player.setPlayWhenReady(false);
            activity.playWhenReady = false;
        }
    }
}
