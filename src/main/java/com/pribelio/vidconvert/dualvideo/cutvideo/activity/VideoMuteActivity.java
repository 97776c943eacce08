/*
 * Previews one video chosen for an edit operation and asks the user to confirm the output name
 * before handing off to VideoProgressActivity. onCreate reads the mode and the VideoItem from the
 * intent. initViews then labels the action button by mode, initPlayer builds an ExoPlayer on the
 * video path, and initConfirmDialog builds the dialog whose OK button starts the progress screen.
 * The action button pauses playback and shows that dialog, and the mode string picks both the
 * button label and the dialog icon. The player field is shared by the lifecycle methods and the
 * event listener, and releasePlayer clears it so initPlayer can build a new one.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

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
import com.pribelio.vidconvert.dualvideo.View.CustomEditText;
import com.pribelio.vidconvert.dualvideo.View.CustomTextView;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import java.io.IOException;

import lib.video.editor.core.model.media.VideoItem;

public class VideoMuteActivity extends AppCompatActivity {
    /**
     * Created by initPlayer and set back to null by releasePlayer; the null checks in onPause and
     * the mute click handler keep calls off a released player.
     */
    SimpleExoPlayer player;
    /**
     * Set to true in initViews, so the first player built starts playing as soon as its source is
     * ready.
     */
    boolean playWhenReady;
    RelativeLayout muteButton;
    CustomTextView buttonText;
    VideoItem videoInfo;
    ImageView backArrow;
    /**
     * Operation key from the intent extra, compared against AppConstants values in initViews,
     * initConfirmDialog and the OK handler.
     */
    String mode;
    Dialog confirmDialog;
    private AudioManager audioManager;
    /**
     * The same listener object is passed to every requestAudioFocus call and to abandonAudioFocus
     * in onDestroy, so the abandon matches the requests.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new MuteAudioFocusListener(this);

    private DataSource.Factory dataSourceFactory;
    /**
     * Stays empty unless mode is COMBINE_VIDEO; in that case onCreate fills it from the intent and
     * the OK handler forwards it.
     */
    String videoType = "";

    @SuppressLint("WrongConstant")
    private void initViews() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        playWhenReady = true;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Built once here and reused by initPlayer for the media source it prepares.
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeter);

        buttonText = findViewById(R.id.button_text);
        muteButton = findViewById(R.id.mute_btn);
        backArrow = findViewById(R.id.back_arrow);

        // String.matches treats the constant as a regular expression that must cover the whole
        // mode string; a mode that matches none of the six leaves the layout's own button text.
        if (mode.matches(AppConstants.MUTE)) {
            buttonText.setText(getResources().getString(R.string.mute));
        } else if (mode.matches(AppConstants.VIDEO_THUMBNAIL)) {
            buttonText.setText(getResources().getString(R.string.video_thumbnail));
        } else if (mode.matches(AppConstants.COMBINE_VIDEO)) {
            buttonText.setText(getResources().getString(R.string.combine_video));
        } else if (mode.matches(AppConstants.MIRROR_EFFECT)) {
            buttonText.setText(getResources().getString(R.string.mirror_effect));
        } else if (mode.matches(AppConstants.REVERSE_VIDEO)) {
            buttonText.setText(getResources().getString(R.string.reverse_video));
        } else if (mode.matches(AppConstants.BLACK_WHITE)) {
            buttonText.setText(getResources().getString(R.string.black_white));
        }
    }

    /**
     * Whatever getPlayWhenReady() returns is kept in playWhenReady before release, and initPlayer
     * hands that value to the next player. Setting the field to null lets initPlayer build a
     * fresh one.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    private void setClickListeners() {
        backArrow.setOnClickListener(view -> onBackPressed());

        muteButton.setOnClickListener(v -> {
            // pause video
            if (player != null) {
                player.setPlayWhenReady(false);
            }

            // show confirm dialog
            confirmDialog.show();
        });
    }

    private void initPlayer() {
        if (player == null) {

            // Requests transient focus on the music stream before playback; the event listener
            // asks again whenever playback is set to play.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            SimpleExoPlayerView simpleExoPlayerView = findViewById(R.id.player_view);
            simpleExoPlayerView.requestFocus();

            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(), new DefaultLoadControl());

            player.addListener(new VideoMuteActivity.MuteEventListener());
            simpleExoPlayerView.setPlayer(player);

            // Applies the value saved by releasePlayer, or true on the first build, before
            // prepare, so playback starts or stays paused as soon as the source is ready.
            player.setPlayWhenReady(playWhenReady);

            player.prepare(new ExtractorMediaSource(Uri.parse(videoInfo.getPath()),
                    dataSourceFactory, new DefaultExtractorsFactory(), null, null));

            try {
                // An IOException while opening the path with MediaExtractor is only printed, and
                // the player prepared above is left as it is.
                MediaExtractor mediaExtractor = new MediaExtractor();
                mediaExtractor.setDataSource(videoInfo.getPath());
                mediaExtractor.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void initConfirmDialog() {
        confirmDialog = new Dialog(this, R.style.CustomDialogStyle);
        confirmDialog.setContentView(R.layout.layout_confirm_dialog);

        if (confirmDialog.getWindow() != null) {
            confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        CustomEditText fileName = confirmDialog.findViewById(R.id.file_name);
        CustomTextView okButton = confirmDialog.findViewById(R.id.ok_btn);
        CustomTextView cancelButton = confirmDialog.findViewById(R.id.cancel_btn);
        CustomTextView errorMessageText = confirmDialog.findViewById(R.id.error_message_text);

        // Prefills the output name from the video's name through AppUtils.toFileName; the user may
        // edit it before pressing OK.
        fileName.setText(AppUtils.toFileName(videoInfo.getName()));
        ImageView conversionImage = confirmDialog.findViewById(R.id.convert_image);

        // The icon follows the same mode checks, in the same order, as the button label in
        // initViews.
        if (mode.matches(AppConstants.MUTE)) {
            conversionImage.setImageResource(R.drawable.ic_mute);
        } else if (mode.matches(AppConstants.VIDEO_THUMBNAIL)) {
            conversionImage.setImageResource(R.drawable.ic_video_thumb);
        } else if (mode.matches(AppConstants.COMBINE_VIDEO)) {
            conversionImage.setImageResource(R.drawable.ic_combine_video);
        } else if (mode.matches(AppConstants.MIRROR_EFFECT)) {
            conversionImage.setImageResource(R.drawable.ic_mirror_effect);
        } else if (mode.matches(AppConstants.REVERSE_VIDEO)) {
            conversionImage.setImageResource(R.drawable.ic_reverse);
        } else if (mode.matches(AppConstants.BLACK_WHITE)) {
            conversionImage.setImageResource(R.drawable.ic_black_white);
        }

        confirmDialog.findViewById(R.id.cancel_image).setOnClickListener(v -> {
            // dismiss dialog window
            confirmDialog.dismiss();

        });

        okButton.setOnClickListener(v -> {
            // An empty name keeps the dialog open and shows the error text instead of starting the
            // job.
            if (fileName.getText().toString().isEmpty()) {
                errorMessageText.setVisibility(View.VISIBLE);
                AppUtils.showError(fileName, errorMessageText);

                return;
            }
            confirmDialog.dismiss();
            // Passes the source path, the chosen file name, the duration and the mode, plus
            // video_type for COMBINE_VIDEO only.
            Intent intent = new Intent(this, VideoProgressActivity.class);
            intent.putExtra("input_file_path", videoInfo.getPath());
            intent.putExtra("file_name", fileName.getText().toString());
            intent.putExtra("video_duration", videoInfo.getDuration());
            if (mode.matches(AppConstants.COMBINE_VIDEO)) {
                intent.putExtra("video_type", videoType);
            }
            intent.putExtra(AppConstants.EXTRA_MODE, mode);
            startActivity(intent);
        });

        cancelButton.setOnClickListener(v -> {
            confirmDialog.dismiss();
        });
    }

    @Override
    public void onBackPressed() {
        // Releases before super, so playWhenReady is saved and the player freed before the
        // activity finishes.
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_mute_preview_activity);

        if (getIntent().getExtras() != null) {
            // mode must be read before the COMBINE_VIDEO check below, and both mode and videoInfo
            // must be set before initViews and initPlayer use them.
            mode = getIntent().getStringExtra(AppConstants.EXTRA_MODE);
            videoInfo = getIntent().getParcelableExtra("video");

            if (mode.matches(AppConstants.COMBINE_VIDEO)) {
                videoType = getIntent().getStringExtra("video_type");
            }
        }

        // Order matters: initViews creates audioManager and dataSourceFactory, which initPlayer
        // uses. The mute button handler reads confirmDialog only when clicked, so building the
        // dialog last is enough.
        initViews();
        initPlayer();
        setClickListeners();
        initConfirmDialog();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The player is kept, not released, on pause. It is released at back or destroy.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Gives up the focus requested by initPlayer and by the listener, using the same listener
        // object.
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Acts only on player state changes; all the other callbacks are empty.
     */
    class MuteEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Each state change with playWhenReady true requests focus again, for example when
            // playback resumes after a pause.
            if (playWhenReady) {
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            // rewind and pause once playback has ended
            if (playbackState == Player.STATE_ENDED) {
                // Seeking to 0 makes the next play start from the
                // beginning.
                player.seekTo(0L);
                player.setPlayWhenReady(false);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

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
