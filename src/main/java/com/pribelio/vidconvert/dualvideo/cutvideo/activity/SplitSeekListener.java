/*
 * Seeks the VideoSplitActivity player to each new SeekBar position and shows that position as
 * text. Progress is treated as milliseconds: it is stored in currentPosition, passed to seekTo,
 * and divided by 1000 for formatTime, so 75500 shows as 75 seconds.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.widget.SeekBar;

import com.appkit.video.common.util.AppUtils;

class SplitSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoSplitActivity activity;

    SplitSeekListener(VideoSplitActivity videoSplitActivity) {
        this.activity = videoSplitActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so code that moves the bar also seeks the player, not only
        // drags.
        activity.currentPosition = progress;
        activity.player.seekTo(activity.currentPosition);
        activity.positionText.setText(AppUtils.formatTime(activity, progress / 1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
