/*
 * Shows the finished output of an edit: name, size, duration, format and a thumbnail for one
 * video, or for two in DOUBLE_OUTPUT mode, with an ExoPlayer that plays the first path on open.
 * onCreate reads the paths and durations from the intent. initViews then fills the info cards and
 * calls initPlayer, and setClickListeners wires the play, share and back buttons. Both play
 * buttons reuse the one player and prepare it with their own path, except for avi and flv files,
 * which go to an outside viewer instead. When playback ends, the listener rewinds and plays again,
 * so the clip loops until it is paused or released.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.appkit.video.common.util.AppConstants;
import com.appkit.video.common.util.AppUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pribelio.vidconvert.dualvideo.View.CustomTextView;
import com.pribelio.vidconvert.dualvideo.View.SelectableRoundedImageView;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

public class VideoPlayerActivity extends AppCompatActivity {
    /**
     * The single player shared by both play buttons; created in initPlayer and cleared by
     * releasePlayer.
     */
    SimpleExoPlayer player;
    ImageView backArrow;
    /**
     * playPath is read from play_path in both modes. playPath2 is set only in DOUBLE_OUTPUT mode
     * and is otherwise null, which the second play and share handlers check.
     */
    String playPath, playPath2;
    /**
     * Compared with PREVIEW_HIDDEN and DOUBLE_OUTPUT through String.matches, which needs the
     * constant, read as a regular expression, to match the whole string.
     */
    String mode;
    LinearLayout previewLayout;
    FrameLayout previewLayout2;
    LinearLayout playerLayout;
    FloatingActionButton shareVideo2;
    FloatingActionButton shareVideo;
    FloatingActionButton playVideo, playVideo2;
    CustomTextView videoName;
    CustomTextView videoSize;
    CustomTextView videoName2View;
    CustomTextView durationText;
    CustomTextView videoSize2;
    CustomTextView durationText2;
    CustomTextView formatText;
    CustomTextView formatText2;
    /**
     * Preformatted duration text taken from the intent and shown as it is.
     */
    String duration;
    String duration2;
    SelectableRoundedImageView albumImage;
    SelectableRoundedImageView albumImage2;
    /**
     * Holds the extractor from the latest play click; each click releases and replaces it.
     */
    MediaExtractor mediaExtractor;

    private AudioManager audioManager;
    /**
     * One instance is used for every focus request and for the abandon in onDestroy.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new PlayerAudioFocusListener(this);
    private DataSource.Factory dataSourceFactory;

    /**
     * Frees the player and nulls the field so the null checks in onPause and initPlayer see it as
     * gone; unlike the mute screen, the play state is not saved.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @SuppressLint("RestrictedApi")
    public void initViews() {
        backArrow = findViewById(R.id.back_arrow);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeter);
        playVideo = findViewById(R.id.play_video);
        playVideo2 = findViewById(R.id.play_video2);
        shareVideo = findViewById(R.id.share_video);
        shareVideo2 = findViewById(R.id.share_video_2);
        videoName = findViewById(R.id.video_name);
        videoName2View = findViewById(R.id.video_name_2);
        videoSize2 = findViewById(R.id.video_size2);
        videoSize = findViewById(R.id.video_size);
        durationText = findViewById(R.id.duration_text_preview);
        durationText2 = findViewById(R.id.duration_text_preview_2);
        formatText = findViewById(R.id.format_text_preview);
        formatText2 = findViewById(R.id.format_text_preview2);
        albumImage = findViewById(R.id.album_image);
        albumImage2 = findViewById(R.id.album_image2);
        playerLayout = findViewById(R.id.player_layout);
        previewLayout = findViewById(R.id.preview_layout);
        previewLayout2 = findViewById(R.id.preview_layout_2);


        try {
            // The name is the text between the last '/' and the last '.', so /storage/out/clip.mp4
            // gives clip. If substring throws here, the empty catch skips the rest of this block.
            videoName.setText(playPath.substring(playPath.lastIndexOf("/") + 1, playPath.lastIndexOf(".")));
            videoSize.setText(formatFileSize(new File(playPath).length()));
            durationText.setText(duration);
            formatText.setText(AppUtils.getExtension(playPath));
            Glide.with(VideoPlayerActivity.this).load(playPath).into(albumImage);

            // PREVIEW_HIDDEN hides the first info card; any other mode shows it.
            if (mode.matches(AppConstants.PREVIEW_HIDDEN)) {
                previewLayout.setVisibility(View.GONE);

            } else {
                previewLayout.setVisibility(View.VISIBLE);
            }

            // The second card and both play buttons are made visible only in DOUBLE_OUTPUT mode.
            if (mode.matches(AppConstants.DOUBLE_OUTPUT)) {
                videoName2View.setText(playPath2.substring(playPath2.lastIndexOf("/") + 1, playPath2.lastIndexOf(".")));
                videoSize2.setText(formatFileSize(new File(playPath2).length()));
                durationText2.setText(duration2);
                formatText2.setText(AppUtils.getExtension(playPath2));
                playVideo.setVisibility(View.VISIBLE);
                playVideo2.setVisibility(View.VISIBLE);
                previewLayout2.setVisibility(View.VISIBLE);

                Glide.with(VideoPlayerActivity.this).load(playPath2).into(albumImage2);
            }
        } catch (Exception e) {

        }

        // Runs even if the block above threw, since the catch swallows the exception.
        initPlayer();

        // start playback
        if (player != null) {
            // initPlayer never calls setPlayWhenReady, so playback on open starts only here.
            player.setPlayWhenReady(true);
        }
    }

    public void initPlayer() {
        // Builds only once. Play clicks change the source of the existing player instead of
        // calling this again.
        if (player == null) {

            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            SimpleExoPlayerView simpleExoPlayerView = findViewById(R.id.player_view);
            simpleExoPlayerView.requestFocus();

            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(), new DefaultLoadControl());

            player.addListener(new PlayerEventListener());

            simpleExoPlayerView.setPlayer(player);

            // Prepares the first path; the second path is loaded only by its own play button.
            player.prepare(new ExtractorMediaSource(Uri.parse(playPath),
                    dataSourceFactory, new DefaultExtractorsFactory(), null, null));

            try {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(playPath);
                extractor.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setClickListeners() {
        playVideo.setOnClickListener(view -> {
            if (playPath != null) {
                try {
                    String ext = AppUtils.getExtension(playPath);
                    // avi and flv files are handed to an outside app with ACTION_VIEW, and this
                    // screen finishes, instead of being played here.
                    if (ext.equals("avi") || ext.equals("flv")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Below Android N a file Uri is passed. From N on, a content Uri from
                        // FileProvider under AppUtils.AUTHORITY is used, because N rejects file
                        // Uris sent to other apps in intents.
                        intent.setDataAndType(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?
                                Uri.fromFile(new File(playPath)) :
                                FileProvider.getUriForFile(this, AppUtils.AUTHORITY,
                                        new File(playPath)), "video/*");
                        startActivity(intent);
                        finish();
                        return;
                    }
                    // Re-preparing the shared player replaces whatever source was loaded, so
                    // switching between the two outputs plays the new file from its start.
                    player.prepare(new ExtractorMediaSource(Uri.parse(playPath),
                            dataSourceFactory, new DefaultExtractorsFactory(), null, null));
                    // The earlier extractor is released before the field is replaced, so the field
                    // holds one extractor at a time.
                    if (mediaExtractor != null) mediaExtractor.release();
                    mediaExtractor = new MediaExtractor();
                    mediaExtractor.setDataSource(playPath);

                    // start playback
                    if (player != null) {
                        player.setPlayWhenReady(true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // Mirrors the first handler for playPath2, which is null outside DOUBLE_OUTPUT, so a click
        // there does nothing.
        playVideo2.setOnClickListener(view -> {
            if (playPath2 != null) {
                try {
                    String ext = AppUtils.getExtension(playPath2);
                    if (ext.equals("avi") || ext.equals("flv")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?
                                Uri.fromFile(new File(playPath2)) :
                                FileProvider.getUriForFile(this, AppUtils.AUTHORITY,
                                        new File(playPath2)), "video/*");
                        startActivity(intent);
                        finish();
                        return;
                    }
                    player.prepare(new ExtractorMediaSource(Uri.parse(playPath2),
                            dataSourceFactory, new DefaultExtractorsFactory(), null, null));
                    if (mediaExtractor != null) mediaExtractor.release();
                    mediaExtractor = new MediaExtractor();
                    mediaExtractor.setDataSource(playPath2);

                    // start playback
                    if (player != null) {
                        player.setPlayWhenReady(true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        backArrow.setOnClickListener(view -> onBackPressed());

        // Share errors are swallowed, and nothing is shared when the path is null.
        shareVideo.setOnClickListener(view -> {
            try {
                if (playPath != null) {
                    AppUtils.shareVideo(VideoPlayerActivity.this, playPath);
                }
            } catch (Exception e) {

            }
        });

        shareVideo2.setOnClickListener(view -> {
            try {
                if (playPath2 != null) {
                    AppUtils.shareVideo(VideoPlayerActivity.this, playPath2);
                }
            } catch (Exception e) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases after super.onBackPressed, where the mute screen releases before it. onDestroy
        // calls releasePlayer again, which does nothing once the field is null.
        releasePlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_player_activity);

        if (getIntent().getExtras() != null) {
            mode = getIntent().getStringExtra(AppConstants.EXTRA_MODE);

            // DOUBLE_OUTPUT also reads a second path and duration from play_path_1 and
            // video_duration_2.
            if (mode.matches(AppConstants.DOUBLE_OUTPUT)) {
                playPath = getIntent().getStringExtra("play_path");
                playPath2 = getIntent().getStringExtra("play_path_1");
                duration = getIntent().getStringExtra("video_duration");
                duration2 = getIntent().getStringExtra("video_duration_2");
            } else {
                playPath = getIntent().getStringExtra("play_path");
                duration = getIntent().getStringExtra("video_duration");
            }
        }

        // initViews must run first: it finds the buttons and sets audioManager and
        // dataSourceFactory, which the click handlers and initPlayer need.
        initViews();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Gives up the focus requested by initPlayer and the listener, using the same listener
        // object.
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    @Override
    protected void onPause() {
        // The player is kept on pause and released at back or destroy.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rounds to whole units with Math.round: 1536 bytes is 1.5 KB, shown as "2 KB", and 3,145,728
     * bytes gives "3 MB". Sizes of 1024 bytes or less, including a missing file, whose length is
     * 0, fall through both branches and return null.
     */
    private String formatFileSize(long size) {
        if (size > 1024 && size < (1024 * 1024)) {
            return (Math.round(((float) size / 1024)) + " KB");
        } else if (size >= (1024 * 1024)) {
            return (Math.round(((float) size / (1024 * 1024))) + " MB");
        }
        return null;
    }

    /**
     * Acts only on player state changes; all the other callbacks are empty.
     */
    class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // Each state change with playWhenReady true requests transient focus again, so
            // resuming after a pause asks for focus anew.
            if (playWhenReady) {
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }

            // loop from the start once playback has ended
            if (playbackState == Player.STATE_ENDED) {
                // Seeking to 0 and playing again restarts the clip, so the player does not rest in
                // the ended state.
                player.seekTo(0L);
                // Playback is restarted rather than paused, so both outputs keep looping until the
                // screen pauses or releases the player.
                player.setPlayWhenReady(true);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups,
                                    TrackSelectionArray trackSelections) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onSeekProcessed() {

        }


    }

}
