/*
 * Offers four rotate or flip choices labelled from string resources. Save asks for a file name,
 * then opens the progress screen with Operation.ROTATE and the checked choice in rotate_format.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import lib.video.editor.core.util.Operation;

/**
 * Rotate or flip the chosen video: four choices, each labelled with what it does.
 */
public class VideoRotateActivity extends VideoToolActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.layout_video_rotate_activity);
        initPlayer(new RotateAudioFocusListener(this));
        RadioGroup rotateGroup = findViewById(R.id.rotate_group);
        addChoices(rotateGroup, new String[]{getString(R.string.rotate_1), getString(R.string.rotate_2),
                getString(R.string.rotate_3), getString(R.string.rotate_4)});
        // The extra is whatever chosen returns for the checked button, read at the moment the name
        // is confirmed.
        findViewById(R.id.save_btn).setOnClickListener(v -> askFileName(name -> startActivity(
                progressIntent(Operation.ROTATE, name).putExtra("rotate_format", chosen(rotateGroup)))));
    }
}
