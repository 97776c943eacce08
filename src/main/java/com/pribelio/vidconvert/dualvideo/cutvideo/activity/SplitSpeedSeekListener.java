/*
 * Turns the value SeekBar of VideoSplitActivity into a speed or volume setting, depending on
 * activity.mode. In speed mode each change is shown with an "x" suffix, stored in selectedValue
 * and applied to playback at once. In volume mode the value is only shown and stored while
 * dragging, and reaches the player when the thumb is released. Any other mode leaves the text and
 * selectedValue unchanged.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.widget.SeekBar;

import com.appkit.video.common.util.AppConstants;

class SplitSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoSplitActivity activity;

    SplitSpeedSeekListener(VideoSplitActivity videoSplitActivity) {
        this.activity = videoSplitActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value comes from getSeekValue on valueSeekBar rather than from the progress
        // argument, so the conversion from bar position is done by the activity.
        float value = activity.getSeekValue(activity.valueSeekBar);
        if (activity.mode.matches(AppConstants.MODE_SPEED)) {
            // A value of 1.5, for example, is shown as "1.5x".
            activity.valueText.setText(String.format("%s", value + "x"));
            activity.selectedValue = value;
            activity.applyPlaybackSpeed(activity.selectedValue, 1.0f);
        } else if (activity.mode.matches(AppConstants.MODE_VOLUME)) {
            // Volume is not sent to the player here; only the label and selectedValue follow the
            // drag.
            activity.valueText.setText(String.format("%s", "" + value));
            activity.selectedValue = value;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release in volume mode the chosen value, 0 to 1.0, goes to the player.
        if (activity.mode.matches(AppConstants.MODE_VOLUME)) {
            activity.player.setVolume(activity.selectedValue);
        }
    }
}
