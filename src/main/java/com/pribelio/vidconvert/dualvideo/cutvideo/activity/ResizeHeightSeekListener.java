/*
 * While the user drags the height SeekBar of VideoResizeActivity, sets the width SeekBar in
 * proportion to the source video and refreshes both size labels. Only user drags count. The
 * setProgress call reaches ResizeWidthSeekListener with fromUser false, so the two listeners do
 * not bounce updates back and forth.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.widget.SeekBar;

class ResizeHeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoResizeActivity activity;

    ResizeHeightSeekListener(VideoResizeActivity videoResizeActivity) {
        this.activity = videoResizeActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && activity.getOutputWidth() != this.activity.getOutputHeight()) {
            // Scales by the source aspect ratio with integer division: for a 1920x1080 video and
            // height 540, the width becomes 540 * 1920 / 1080 = 960.
            activity.widthSeekBar.setProgress((activity.heightSeekBar.getProgress() * activity.getVideoWidth()) / activity.getVideoHeight());
            activity.widthText.setText(String.format("%s", "" + activity.getOutputWidth()));
            activity.heightText.setText(String.format("%s", "" + activity.getOutputHeight()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
