/*
 * Reacts to a SeekBar only when the user lets go of the thumb, by calling applyCannyPreview on the
 * owning VideoEffectsActivity. Progress changes and touch start are ignored, so the preview runs
 * once per drag rather than on every intermediate step.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.widget.SeekBar;

class EffectsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoEffectsActivity activity;

    EffectsSeekBarListener(VideoEffectsActivity videoEffectsActivity) {
        this.activity = videoEffectsActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.applyCannyPreview();
    }
}
