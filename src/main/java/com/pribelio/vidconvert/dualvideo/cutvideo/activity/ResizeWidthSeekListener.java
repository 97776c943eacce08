/*
 * While the user drags the width SeekBar of VideoResizeActivity, sets the height SeekBar to keep
 * the source aspect ratio and refreshes both labels. The condition skips this when getOutputWidth
 * equals getOutputHeight. The programmatic setProgress arrives at ResizeHeightSeekListener as not
 * from the user, which stops a feedback loop.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.widget.SeekBar;

class ResizeWidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoResizeActivity activity;

    ResizeWidthSeekListener(VideoResizeActivity videoResizeActivity) {
        this.activity = videoResizeActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && activity.getOutputWidth() != this.activity.getOutputHeight()) {
            // Integer division rounds down: for a 1920x1080 video and width 1280, the height
            // becomes 1280 * 1080 / 1920 = 720.
            activity.heightSeekBar.setProgress((activity.widthSeekBar.getProgress() * activity.getVideoHeight()) / activity.getVideoWidth());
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
