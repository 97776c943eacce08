/*
 * On opening, it empties a frames folder in the cache and passes the VideoCommands.frames command,
 * for FRAME_COUNT frames named frame%02d.jpg, along with an ExtractFrameCallback.
 * loadExtractedFrames then reads that folder back into the strip. For cut and trim, the range
 * controls span the video's duration; crop hides them. Save asks for a file name, and
 * startProgress picks the operation from the mode.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appkit.video.common.util.AppUtils;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import java.io.File;
import java.util.Arrays;

import e.a.a.j;
import lib.video.editor.core.util.Mode;
import lib.video.editor.core.util.Operation;
import lib.video.editor.core.util.VideoCommands;

/**
 * Cut (remove a part), trim (keep a part) and crop (a centred square) of the chosen video. It
 * shows a strip of the video's frames, made by FFmpeg, and for cut and trim the part's start and
 * end.
 */
public class VideoCutActivity extends VideoToolActivity {
    /**
     * Bounded by the two-digit frame name pattern too: up to 99 frames, the names sort in number
     * order.
     */
    static final int FRAME_COUNT = 10;
    View progressView;
    private LinearLayout frameStrip;
    private File framesDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.layout_video_cut_activity);
        progressView = findViewById(R.id.progress_view);
        frameStrip = findViewById(R.id.frame_strip);
        if (mode.matches(Mode.CROP)) {
            findViewById(R.id.range_layout).setVisibility(View.GONE);
        } else {
            initRange(video.getDuration());
        }
        findViewById(R.id.save_btn).setOnClickListener(v -> askFileName(this::startProgress));
        extractFrames();
    }

    private void extractFrames() {
        framesDir = new File(getCacheDir(), "frames");
        // Old frames are removed first, so frames of an earlier video never appear in this strip.
        VideoProgressActivity.deleteRecursively(framesDir);
        framesDir.mkdirs();
        try {
            j.a(this).a(VideoCommands.frames(video.getPath(), FRAME_COUNT, video.getDuration(),
                    new File(framesDir, "frame%02d.jpg").getPath()), new ExtractFrameCallback(this));
        } catch (Exception e) {
            progressView.setVisibility(View.GONE);
            AppUtils.showToast(this, getString(R.string.fail_message_extract_frame));
        }
    }

    /** Shows the extracted frames in their order. */
    void loadExtractedFrames() {
        // listFiles returns null when the folder is missing or unreadable; in that case nothing is
        // shown.
        File[] frames = framesDir.listFiles();
        if (frames == null) return;
        // Files sort by path name, and the zero padding puts frame02 before frame10.
        Arrays.sort(frames);
        for (File frame : frames) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setImageBitmap(BitmapFactory.decodeFile(frame.getPath()));
            // Width 0 with weight 1 gives every frame an equal share of the strip, a tenth each
            // for 10 frames.
            frameStrip.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void startProgress(String fileName) {
        if (mode.matches(Mode.CROP)) {
            startActivity(progressIntent(Operation.CROP, fileName));
            return;
        }
        // Cut maps to TRIM_RANGE and trim to TRIM. The bounds are put as long extras, so the
        // receiver must read them as longs.
        String operation = mode.matches(Mode.CUT) ? Operation.TRIM_RANGE : Operation.TRIM;
        startActivity(progressIntent(operation, fileName)
                .putExtra("min_range", (long) rangeStart())
                .putExtra("max_range", (long) rangeEnd()));
    }
}
