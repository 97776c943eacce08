/*
 * Queries the media store once, in onCreate, for videos whose path lies under
 * AppUtils.outputDirectory, and keeps those still on disk. They are shown in a three-column grid
 * through ImageAlbumAdapter. A tap opens VideoPlayerActivity with the path, the formatted duration
 * and the preview-hidden mode. A bottom banner goes into adContainer, and handleAdResult puts a
 * fallback ad there when the banner fails.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appkit.video.common.util.AppConstants;
import com.appkit.video.common.util.AppUtils;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.video.editor.core.adapter.ImageAlbumAdapter;
import lib.video.editor.core.model.media.VideoItem;

/**
 * The videos the app has saved (those of the media store under its output folder), newest
 * first; a tap plays one.
 */
public class VideoSaveActivity extends AppCompatActivity {
    /**
     * Filled only in onCreate, before the adapter is built.
     */
    private final List<VideoItem> videos = new ArrayList<>();
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_save_activity);
        findViewById(R.id.back_arrow).setOnClickListener(v -> onBackPressed());
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // The % in the LIKE pattern matches the whole rest of the path, so subfolders count too.
        // The cursor closes with the try block, and a null cursor is allowed, since
        // try-with-resources skips close for null.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Video.Media.DATA + " LIKE ?", new String[]{AppUtils.outputDirectory + "/%"},
                MediaStore.Video.Media.DATE_ADDED + " DESC, " + MediaStore.Video.Media._ID + " DESC")) {
            // query can return null, hence the check. Rows come newest first by DATE_ADDED, and
            // rows added in the same second are ordered by the higher _ID.
            while (cursor != null && cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                // Rows whose file is gone from disk are skipped. The duration column is read as an
                // int of milliseconds, later divided by 1000.
                if (file.exists()) videos.add(new VideoItem(file.getPath(), file.getName(), cursor.getInt(1)));
            }
        }
        // Shown only when no row passed the checks.
        findViewById(R.id.empty_text).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.saved_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        ImageAlbumAdapter adapter = new ImageAlbumAdapter(this, videos);
        adapter.setOnItemClickListener((view, item) -> {
            // The adapter hands back a plain item, cast back to the VideoItem that was put in the
            // list.
            VideoItem video = (VideoItem) item;
            startActivity(new Intent(this, VideoPlayerActivity.class)
                    .putExtra("play_path", video.getPath())
                    .putExtra("video_duration", AppUtils.formatDuration(this, video.getDuration() / 1000))
                    .putExtra(AppConstants.EXTRA_MODE, AppConstants.PREVIEW_HIDDEN));
        });
        list.setAdapter(adapter);
        adContainer = findViewById(R.id.adView);
        adContainer.addView(AdCounter.getAdmobBanner(this, new SaveAdListener(this)));
    }

    /** Called when a banner did not load (admobFailed: AdMob's); see AdCounter.fallBack. */
    void handleAdResult(boolean loaded, boolean admobFailed) {
        // Only a failed banner leads to the fallback; admobFailed is passed through unchanged.
        if (!loaded) AdCounter.fallBack(this, adContainer, admobFailed, new SaveFbAdListener(this));
    }
}
