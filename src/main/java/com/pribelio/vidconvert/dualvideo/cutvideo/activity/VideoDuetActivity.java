/*
 * Records a second clip through the device's camera app into a new file under Utils.DUET_TEMP_DIR.
 * On a successful return with that file present, it opens the progress screen with Operation.DUET,
 * the recording as the second input and the chosen video's width and height, then closes. The
 * recording field carries the file from record to onActivityResult.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.appkit.video.common.util.AppUtils;
import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import java.io.File;

import lib.video.editor.core.util.Operation;
import lib.video.editor.core.util.Utils;

/**
 * Duet: the user records a clip with the camera app, which is set beside the chosen video.
 */
public class VideoDuetActivity extends VideoToolActivity {
    static final int REQUEST_RECORD = 4154;
    File recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.layout_video_duet_activity);
        ((TextView) findViewById(R.id.video_name)).setText(video.getName());
        findViewById(R.id.record_btn).setOnClickListener(v -> record());
    }

    /** Asks the camera app for a clip, written to the next free duetTempVideo<N>.mp4. */
    private void record() {
        AppController.createDirectory(Utils.DUET_TEMP_DIR);
        // Probes upward from 1. If duetTempVideo1.mp4 and duetTempVideo2.mp4 exist, the clip goes
        // to duetTempVideo3.mp4.
        int n = 1;
        while (new File(Utils.DUET_TEMP_DIR, "duetTempVideo" + n + ".mp4").exists()) n++;
        recording = new File(Utils.DUET_TEMP_DIR, "duetTempVideo" + n + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The camera app writes through a FileProvider URI, so it needs the write grant added
        // next.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, Utils.FILE_PROVIDER_AUTHORITY, recording));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes on only for this request, with RESULT_OK and a recording file that exists on disk.
        if (requestCode != REQUEST_RECORD || resultCode != RESULT_OK || !recording.exists()) return;
        // The output name is derived from the recording's name, for example duetTempVideo3.mp4.
        startActivity(progressIntent(Operation.DUET, AppUtils.toFileName(recording.getName()))
                .putExtra("input_file_path2", recording.getPath())
                .putExtra("width", videoSize(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                .putExtra("height", videoSize(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        // Finished here, so going back from the progress screen never returns to this screen.
        finish();
    }
}
