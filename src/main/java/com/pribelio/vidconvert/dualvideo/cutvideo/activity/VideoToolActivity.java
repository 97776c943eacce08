package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appkit.video.common.util.AppUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pribelio.vidconvert.dualvideo.View.CustomEditText;
import com.pribelio.vidconvert.dualvideo.View.CustomTextView;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import java.util.function.Consumer;

import lib.video.editor.core.model.media.VideoItem;
import lib.video.editor.core.util.Mode;
import lib.video.editor.core.util.Operation;

/**
 * What the tool screens opened by PicsSelectActivity share: the chosen video and mode, a preview
 * player, the output-name dialog and the hand-over to VideoProgressActivity.
 */
public class VideoToolActivity extends AppCompatActivity {
    VideoItem video;
    String mode;
    SeekBar startSeekBar, endSeekBar;
    TextView startText, endText;
    SimpleExoPlayer player;
    boolean playWhenReady = true;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /** Shows the layout and reads the "video" and mode extras; the back arrow leaves. */
    void init(int layout) {
        setContentView(layout);
        video = getIntent().getParcelableExtra("video");
        mode = getIntent().getStringExtra(Mode.KEY);
        findViewById(R.id.back_arrow).setOnClickListener(v -> onBackPressed());
    }

    /** Plays the chosen video in the layout's player_view, holding audio focus with the listener. */
    void initPlayer(AudioManager.OnAudioFocusChangeListener focusListener) {
        audioManager = getSystemService(AudioManager.class);
        audioFocusListener = focusListener;
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(), new DefaultLoadControl());
        SimpleExoPlayerView playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        player.prepare(new ExtractorMediaSource(Uri.parse(video.getPath()), new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "mediaPlayerSample"), new DefaultBandwidthMeter()), new DefaultExtractorsFactory(), null, null));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Start and end bars over the whole video, in milliseconds, each showing its time; the end
     * starts at endDefault or the video's end, whichever comes first.
     */
    void initRange(int endDefault) {
        startSeekBar = findViewById(R.id.start_seek_bar);
        endSeekBar = findViewById(R.id.end_seek_bar);
        startText = findViewById(R.id.start_text);
        endText = findViewById(R.id.end_text);
        SeekBar.OnSeekBarChangeListener showTimes = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startText.setText(AppUtils.formatTime(VideoToolActivity.this, startSeekBar.getProgress() / 1000));
                endText.setText(AppUtils.formatTime(VideoToolActivity.this, endSeekBar.getProgress() / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (SeekBar bar : new SeekBar[]{startSeekBar, endSeekBar}) {
            bar.setMax(video.getDuration());
            bar.setOnSeekBarChangeListener(showTimes);
        }
        endSeekBar.setProgress(Math.min(endDefault, video.getDuration()));
    }

    /** The chosen range's start, in milliseconds. */
    int rangeStart() {
        return Math.min(startSeekBar.getProgress(), endSeekBar.getProgress());
    }

    /** The chosen range's end, in milliseconds. */
    int rangeEnd() {
        return Math.max(startSeekBar.getProgress(), endSeekBar.getProgress());
    }

    /** Fills the group with one choice per label, the first one chosen. */
    static void addChoices(RadioGroup group, String[] labels) {
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(group.getContext());
            button.setId(View.generateViewId());
            button.setText(labels[i]);
            group.addView(button);
            if (i == 0) group.check(button.getId());
        }
    }

    /** The label of the group's chosen choice. */
    static String chosen(RadioGroup group) {
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    /** The video's width or height (a MediaMetadataRetriever key), 0 when it cannot be read. */
    int videoSize(int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            String value = retriever.extractMetadata(key);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Asks for an output name, first offering the given one. An empty name keeps the dialog open
     * with its error text; any other is handed on.
     */
    void askFileName(String offered, Consumer<String> onName) {
        Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        dialog.setContentView(R.layout.layout_confirm_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        CustomEditText fileName = dialog.findViewById(R.id.file_name);
        CustomTextView errorText = dialog.findViewById(R.id.error_message_text);
        fileName.setText(offered);
        dialog.findViewById(R.id.cancel_image).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            String name = fileName.getText().toString();
            if (name.isEmpty()) {
                AppUtils.showError(fileName, errorText);
                return;
            }
            dialog.dismiss();
            onName.accept(name);
        });
        dialog.show();
    }

    /** Asks for the output name, offering the video's own, and hands it to onName. */
    void askFileName(Consumer<String> onName) {
        askFileName(AppUtils.toFileName(video.getName()), onName);
    }

    /** VideoProgressActivity's intent for the operation on the chosen video. */
    Intent progressIntent(String operation, String fileName) {
        return new Intent(this, VideoProgressActivity.class)
                .putExtra(Operation.EXTRA_OPERATION, operation)
                .putExtra("input_file_path", video.getPath())
                .putExtra("file_name", fileName)
                .putExtra("video_duration", video.getDuration());
    }
}
