/*
 * Pauses the VideoResizeActivity player when audio focus is lost, whether for good or only for a
 * while. It clears the activity's playWhenReady field to match the player. If player is still
 * null, the change is ignored.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.media.AudioManager;

class ResizeAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final VideoResizeActivity activity;

    ResizeAudioFocusListener(VideoResizeActivity videoResizeActivity) {
        this.activity = videoResizeActivity;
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
