/*
 * Behaves the same as EffectsSeekBarListener: releasing the thumb calls applyCannyPreview on the
 * VideoEffectsActivity. The other two callbacks do nothing, so positions passed through during a
 * drag never trigger a preview.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.widget.SeekBar;

class EffectsSeekBarTouchListener implements SeekBar.OnSeekBarChangeListener {

    final VideoEffectsActivity activity;

    EffectsSeekBarTouchListener(VideoEffectsActivity videoEffectsActivity) {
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
