/*
 * Reads the chosen video's width and height once. It gives each seek bar a range from 0 up to that
 * size, starts both bars at full size and shows the values in text views. The bars' listeners are
 * given this activity, and the package-private getters expose the current bar values and the
 * original size. Save asks for a file name and sends the bar values as the output size, with the
 * original size beside them.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import lib.video.editor.core.util.Operation;

/**
 * Resize the chosen video with a width and a height bar, which keep the video's aspect.
 */
public class VideoResizeActivity extends VideoToolActivity {
    SeekBar widthSeekBar, heightSeekBar;
    TextView widthText, heightText;
    /**
     * Read once in onCreate; each also serves as its bar's maximum.
     */
    private int videoWidth, videoHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.layout_video_resize_activity);
        initPlayer(new ResizeAudioFocusListener(this));
        videoWidth = videoSize(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        videoHeight = videoSize(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        widthSeekBar = findViewById(R.id.width_seek_bar);
        heightSeekBar = findViewById(R.id.height_seek_bar);
        widthText = findViewById(R.id.width_text);
        heightText = findViewById(R.id.height_text);
        // The maximum is the original size, so the output can only shrink or stay the same.
        widthSeekBar.setMax(videoWidth);
        widthSeekBar.setProgress(videoWidth);
        heightSeekBar.setMax(videoHeight);
        heightSeekBar.setProgress(videoHeight);
        widthText.setText(String.valueOf(videoWidth));
        heightText.setText(String.valueOf(videoHeight));
        widthSeekBar.setOnSeekBarChangeListener(new ResizeWidthSeekListener(this));
        heightSeekBar.setOnSeekBarChangeListener(new ResizeHeightSeekListener(this));
        // The bar values are read when the file name is confirmed, not when the screen opened.
        findViewById(R.id.save_btn).setOnClickListener(v -> askFileName(name -> startActivity(
                progressIntent(Operation.RESIZE, name)
                        .putExtra("width", getOutputWidth())
                        .putExtra("height", getOutputHeight())
                        .putExtra("original_width", videoWidth)
                        .putExtra("original_height", videoHeight))));
    }

    int getOutputWidth() {
        return widthSeekBar.getProgress();
    }

    int getOutputHeight() {
        return heightSeekBar.getProgress();
    }

    int getVideoWidth() {
        return videoWidth;
    }

    int getVideoHeight() {
        return videoHeight;
    }
}
