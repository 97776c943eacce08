/*
 * Serves two modes. For convert it offers FORMATS as choices and maps the chosen one to a progress
 * operation; for any other mode it retitles itself as compress and hides the choices. Save asks
 * for a file name, and startProgress then opens the progress screen.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import lib.video.editor.core.util.Mode;
import lib.video.editor.core.util.Operation;

/**
 * Convert the chosen video to another video format or to its sound alone, or compress it.
 */
public class VideoConvertActivity extends VideoToolActivity {
    /** The video formats, then the sound formats. */
    static final String[] FORMATS = {"mp4", "mkv", "mp3", "flac", "wav"};
    private RadioGroup formatGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.layout_video_convert_activity);
        ((TextView) findViewById(R.id.video_name)).setText(video.getName());
        formatGroup = findViewById(R.id.format_group);
        if (mode.matches(Mode.CONVERT)) {
            addChoices(formatGroup, FORMATS);
        } else {
            ((TextView) findViewById(R.id.title_text)).setText(R.string.compress);
            formatGroup.setVisibility(View.GONE);
        }
        findViewById(R.id.save_btn).setOnClickListener(v -> askFileName(this::startProgress));
    }

    private void startProgress(String fileName) {
        // Compress returns before chosen is called, because the format group has no choices in
        // that mode.
        if (mode.matches(Mode.COMPRESS)) {
            startActivity(progressIntent(Operation.COMPRESS, fileName));
            return;
        }
        String format = chosen(formatGroup);
        // Only "mp4" and "mkv" count as video. For example, "flac" gives Operation.CONVERT_FORMAT
        // and "mkv" gives Operation.CONVERT; both pass the format in output_format.
        boolean video = format.equals("mp4") || format.equals("mkv");
        Intent intent = progressIntent(video ? Operation.CONVERT : Operation.CONVERT_FORMAT, fileName);
        startActivity(intent.putExtra("output_format", format));
    }
}
