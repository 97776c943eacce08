/*
 * Takes a start and end inside the chosen video from the range controls, and a frame rate and a
 * width from two choice groups. It works out a height from the video's own size. Save asks for a
 * file name, then opens the progress screen with Operation.GIF and all of these as extras.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import lib.video.editor.core.util.Operation;

/**
 * Make a GIF of a part of the chosen video, at a chosen frame rate and width.
 */
public class VideoCreateGifActivity extends VideoToolActivity {
    static final String[] FRAME_RATES = {"10", "5", "15"};
    static final String[] WIDTHS = {"320", "160", "480"};
    private RadioGroup rateGroup, widthGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.layout_video_create_gif_activity);
        ((TextView) findViewById(R.id.video_name)).setText(video.getName());
        initRange(5000);
        rateGroup = findViewById(R.id.rate_group);
        widthGroup = findViewById(R.id.width_group);
        addChoices(rateGroup, FRAME_RATES);
        addChoices(widthGroup, WIDTHS);
        findViewById(R.id.save_btn).setOnClickListener(v -> askFileName(this::startProgress));
    }

    /** The height keeps the video's aspect, rounded to even; -2 lets FFmpeg work it out when unknown. */
    private void startProgress(String fileName) {
        // The chosen label is parsed as it is, so every entry of WIDTHS must stay a plain integer
        // string.
        int width = Integer.parseInt(chosen(widthGroup));
        int videoWidth = videoSize(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        // Multiplying before dividing keeps precision. For a 1280x718 video at width 320, the
        // height is 320*718/1280 = 179, and /2*2 then gives 178.
        int height = videoWidth > 0 ? width * videoSize(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) / videoWidth / 2 * 2 : -2;
        startActivity(progressIntent(Operation.GIF, fileName)
                .putExtra("min_value", rangeStart())
                .putExtra("max_value", rangeEnd())
                .putExtra("frame_per_rate", chosen(rateGroup))
                .putExtra("width", width)
                .putExtra("height", height));
    }
}
