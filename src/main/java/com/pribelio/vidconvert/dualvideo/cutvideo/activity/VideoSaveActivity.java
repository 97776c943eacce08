package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appkit.video.common.util.AppConstants;
import com.appkit.video.common.util.AppUtils;
import com.bumptech.glide.Glide;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.video.editor.core.model.media.VideoItem;

/**
 * The videos the app has saved (those of the media store under its output folder), newest
 * first; a tap plays one.
 */
public class VideoSaveActivity extends AppCompatActivity {
    private final List<VideoItem> videos = new ArrayList<>();
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_save_activity);
        findViewById(R.id.back_arrow).setOnClickListener(v -> onBackPressed());
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Video.Media.DATA + " LIKE ?", new String[]{AppUtils.outputDirectory + "/%"},
                MediaStore.Video.Media.DATE_ADDED + " DESC, " + MediaStore.Video.Media._ID + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                if (file.exists()) videos.add(new VideoItem(file.getPath(), file.getName(), cursor.getInt(1)));
            }
        }
        findViewById(R.id.empty_text).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.saved_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new SavedAdapter());
        adContainer = findViewById(R.id.adView);
        adContainer.addView(AdCounter.getAdmobBanner(this, new SaveAdListener(this)));
    }

    /** Called when a banner did not load (admobFailed: AdMob's); see AdCounter.fallBack. */
    void handleAdResult(boolean loaded, boolean admobFailed) {
        if (!loaded) AdCounter.fallBack(this, adContainer, admobFailed, new SaveFbAdListener(this));
    }

    class SavedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_video, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VideoItem video = videos.get(position);
            String duration = AppUtils.formatDuration(VideoSaveActivity.this, video.getDuration() / 1000);
            ((TextView) holder.itemView.findViewById(R.id.video_name)).setText(video.getName());
            ((TextView) holder.itemView.findViewById(R.id.video_duration)).setText(duration);
            Glide.with(VideoSaveActivity.this).load(video.getPath()).into((ImageView) holder.itemView.findViewById(R.id.video_thumbnail));
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(VideoSaveActivity.this, VideoPlayerActivity.class)
                    .putExtra("play_path", video.getPath())
                    .putExtra("video_duration", duration)
                    .putExtra(AppConstants.EXTRA_MODE, AppConstants.PREVIEW_HIDDEN)));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
