/*
 * Reads an operation and a file path from the Intent. It titles the screen as a GIF for
 * Operation.GIF and as a video thumbnail for anything else, and lets Glide load the file into the
 * image, which plays a GIF animated.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import lib.video.editor.core.util.Operation;

/**
 * Shows a made GIF, animated, or a video thumbnail, titled by the operation that made it.
 */
public class VideoGifPlayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_gif_play_activity);
        // operation.matches uses Operation.GIF as a regular expression, as String.matches does.
        String operation = getIntent().getStringExtra(Operation.EXTRA_OPERATION);
        ((TextView) findViewById(R.id.title_text)).setText(operation.matches(Operation.GIF) ? R.string.gif : R.string.video_thumbnail);
        // The image comes from input_file_path, independent of the operation extra.
        Glide.with(this).load(getIntent().getStringExtra("input_file_path")).into((ImageView) findViewById(R.id.gif_image));
        findViewById(R.id.back_arrow).setOnClickListener(v -> onBackPressed());
    }
}
