/*
 * Builds the split, speed and volume screen on top of VideoToolActivity. onCreate first lays out
 * the screen and reads the video and mode through init, then starts the preview through
 * initPlayer, which needs video to be set already. The mode decides which half of the layout stays
 * visible: the position bar for a split, or the value bar for speed or volume. save turns the
 * current choice into a VideoProgressActivity intent through progressIntent and adds the speed,
 * volume or split extras.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appkit.video.common.util.AppConstants;
import com.appkit.video.common.util.AppUtils;
import com.google.android.exoplayer2.PlaybackParameters;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import lib.video.editor.core.util.Operation;

/**
 * Split the chosen video in two at a chosen position, or, in speed mode (MODE_SPEED) and volume
 * mode (MODE_VOLUME), change its speed or its volume with a value bar.
 */
public class VideoSplitActivity extends VideoToolActivity {
    /**
     * Sent as the split_duration extra; it starts at 0.
     */
    int currentPosition;
    TextView positionText;
    SeekBar valueSeekBar;
    TextView valueText;
    /**
     * Sent as the speed or volume extra; 1 means unchanged speed or full volume.
     */
    float selectedValue = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.layout_video_split_activity);
        initPlayer(new SplitAudioFocusListener(this));
        positionText = findViewById(R.id.position_text);
        positionText.setText(AppUtils.formatTime(this, 0));
        SeekBar positionSeekBar = findViewById(R.id.position_seek_bar);
        // The bar runs from 0 to the video's duration, so its progress is a position in the same
        // unit as that duration.
        positionSeekBar.setMax(video.getDuration());
        positionSeekBar.setOnSeekBarChangeListener(new SplitSeekListener(this));
        valueSeekBar = findViewById(R.id.value_seek_bar);
        valueText = findViewById(R.id.value_text);
        if (mode.matches(AppConstants.MODE_SPEED) || mode.matches(AppConstants.MODE_VOLUME)) {
            findViewById(R.id.position_layout).setVisibility(View.GONE);
            valueSeekBar.setOnSeekBarChangeListener(new SplitSpeedSeekListener(this));
            // Speed 0.5x to 2.0x, starting at 1.0x; volume 0 to 1.0, starting at 1.0.
            valueSeekBar.setMax(mode.matches(AppConstants.MODE_SPEED) ? 15 : 10);
            valueSeekBar.setProgress(mode.matches(AppConstants.MODE_SPEED) ? 5 : 10);
        } else {
            findViewById(R.id.value_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.save_btn).setOnClickListener(v -> save());
    }

    private void save() {
        if (mode.matches(AppConstants.MODE_SPEED)) {
            askFileName(name -> startActivity(progressIntent(Operation.SPEED, name).putExtra("speed", selectedValue)));
        } else if (mode.matches(AppConstants.MODE_VOLUME)) {
            askFileName(name -> startActivity(progressIntent(Operation.VOLUME, name).putExtra("volume", selectedValue)));
        } else {
            String name = AppUtils.toFileName(video.getName());
            // The second name dialog opens only after the first one is confirmed, so cancelling
            // either dialog starts nothing. The dialogs offer toFileName's result with _1 and with
            // _2 appended, and the first name is also used as file_name.
            askFileName(name + "_1", first -> askFileName(name + "_2", second -> startActivity(
                    progressIntent(Operation.MERGE_TWO, first)
                            .putExtra("file_name_1", first)
                            .putExtra("file_name_2", second)
                            .putExtra("split_duration", currentPosition))));
        }
    }

    /** The bar's value: in speed mode 0.5 to 2.0, in volume mode 0 to 1.0. */
    float getSeekValue(SeekBar seekBar) {
        // Speed progress 0 gives 0.5, the default of 5 gives 1.0 and the maximum of 15 gives 2.0;
        // a volume progress of 7 gives 0.7.
        if (mode.matches(AppConstants.MODE_SPEED)) return (seekBar.getProgress() + 5) / 10f;
        return seekBar.getProgress() / 10f;
    }

    void applyPlaybackSpeed(float speed, float pitch) {
        // ExoPlayer takes speed and pitch as factors, so a speed of 1 and a pitch of 1 play the
        // preview unchanged.
        player.setPlaybackParameters(new PlaybackParameters(speed, pitch));
    }
}
