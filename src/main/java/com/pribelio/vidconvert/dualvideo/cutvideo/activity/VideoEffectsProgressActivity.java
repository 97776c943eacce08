/*
 * Renders the whole video with the chosen effect into a free file name in EFFECTS_DIR, keeping the
 * input's extension. Five effects that have settings panels get their filter strings built from
 * the extras in command; every other effect name is looked up in COMMANDS. The command is passed
 * along with an FfmpegProgressCallback given this activity, and the returned task is kept for
 * onBackPressed. If starting throws, the fail layout replaces the progress.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appkit.video.common.util.AppConstants;
import com.appkit.video.common.util.AppUtils;
import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

import app.media.editor.core.util.ColorCommands;
import app.media.editor.core.util.EffectCommands;
import app.media.editor.core.util.FilterCommands;
import e.a.a.j;
import e.a.a.k;
import lib.video.editor.core.util.Mode;
import lib.video.editor.core.util.Utils;

/**
 * Renders the whole video with the effect chosen on VideoEffectsActivity ("effect_name", with the
 * panel values in the extras), shows the progress, saves the result into the media store and
 * opens it in the player.
 */
public class VideoEffectsProgressActivity extends AppCompatActivity {
    /**
     * Output folder, created in onCreate before a free name is searched for.
     */
    static final String EFFECTS_DIR = Utils.outputDirectory + "/Effects";
    /** The commands of the effects without settings, by effect name. */
    private static final Map<String, BiFunction<String, String, String[]>> COMMANDS = new HashMap<>();

    static {
        // Paired by index with the 27 commands below. The absent t_2, t_7, t_10, t_14 and t_20 are
        // exactly the five effects that command builds from extras.
        String[] keys = {"t_1", "t_3", "t_4", "t_5", "t_6", "t_8", "t_9", "t_11", "t_12", "t_13", "t_15", "t_16", "t_17",
                "t_18", "t_19", "t_21", "t_22", "t_23", "t_24", "t_25", "t_26", "t_27", "t_28", "t_29", "t_30", "t_last", "t_gray"};
        List<BiFunction<String, String, String[]>> commands = Arrays.asList(
                FilterCommands::sepia, ColorCommands::luma, EffectCommands::negate, EffectCommands::vintage,
                EffectCommands::sharpen, ColorCommands::pinky, ColorCommands::gold, EffectCommands::swapUv,
                ColorCommands::thermo, FilterCommands::sky, FilterCommands::rainy, EffectCommands::foggy,
                EffectCommands::ragingMist, EffectCommands::paint, FilterCommands::blueNature, EffectCommands::warm,
                FilterCommands::blueish, FilterCommands::purple, ColorCommands::shiny, ColorCommands::coffee,
                FilterCommands::fall, EffectCommands::cold, ColorCommands::diamond, FilterCommands::greenery,
                ColorCommands::soft, FilterCommands::underwater, EffectCommands::gray);
        // Keys are the names AppController.getEffectName returns, so the effect_name extra must be
        // that same name. The loop runs over keys, so the command list must be at least as long.
        for (int i = 0; i < keys.length; i++) COMMANDS.put(AppController.getEffectName(keys[i]), commands.get(i));
    }

    /**
     * In milliseconds, since finishProcessing divides it by 1000 for formatDuration; 0 when the
     * extra is missing.
     */
    int videoDuration;
    ProgressBar progressBar;
    TextView percentText, timeText;
    String outputPath;
    private String fileName;
    private View progressLayout, failLayout;
    private j ffmpeg;
    private k task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during the render; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.layout_video_effects_progress_activity);
        progressBar = findViewById(R.id.progressbar);
        percentText = findViewById(R.id.percent_text);
        timeText = findViewById(R.id.time_text);
        progressLayout = findViewById(R.id.progress_layout);
        failLayout = findViewById(R.id.fail_layout);
        findViewById(R.id.back_arrow).setOnClickListener(v -> onBackPressed());

        Intent intent = getIntent();
        String input = intent.getStringExtra("video_path");
        videoDuration = intent.getIntExtra("video_duration", 0);
        fileName = intent.getStringExtra("file_name");
        AppController.createDirectory(EFFECTS_DIR);
        // The output keeps the input's extension, taken from its path.
        String ext = "." + AppUtils.getExtension(input);
        File output = new File(EFFECTS_DIR, fileName + ext);
        // Numbers are appended until a name is free. With Clip.mp4 and Clip1.mp4 present, the
        // output is Clip2.mp4.
        for (int n = 1; output.exists(); n++) output = new File(EFFECTS_DIR, fileName + n + ext);
        outputPath = output.getAbsolutePath();
        // If this throws early, ffmpeg can stay null, which onBackPressed checks before touching
        // task.
        try {
            ffmpeg = j.a(this);
            task = ffmpeg.a(command(intent.getStringExtra("effect_name"), input, outputPath, intent), new FfmpegProgressCallback(this));
        } catch (Exception e) {
            showFailure();
        }
    }

    /** The effect's command on the video; the panel effects take their values from the extras. */
    String[] command(String effect, String in, String out, Intent extras) {
        if (effect.equals(AppController.getEffectName("t_2"))) {
            // The amount maps linearly to radians as amount*PI/50; the default 25 gives PI/2,
            // written as 1.57.
            double angle = extras.getIntExtra("vignetee_amount", 25) * Math.PI / 50;
            // The flickering form adds up to PI/50 at random, re-evaluated on every frame by
            // eval=frame. Locale.US keeps a dot as the decimal mark the filter needs; a comma
            // locale would write 1,57.
            String filter = extras.getBooleanExtra("is_flickering", false)
                    ? String.format(Locale.US, "vignette=angle='%.2f+random(1)*PI/50':eval=frame", angle)
                    : String.format(Locale.US, "vignette=angle=%.2f", angle);
            return EffectCommands.vignette(in, filter, out);
        } else if (effect.equals(AppController.getEffectName("t_7"))) {
            // Both bar values are scaled from 0–255 into 0–1, and high is doubled. The defaults 2
            // and 10 give low=0.01 and high=0.08.
            float low = extras.getIntExtra("canny_progress1", 2) / 255f;
            float high = extras.getIntExtra("canny_progress2", 10) / 255f / 0.5f;
            return FilterCommands.edgeDetect(in, String.format(Locale.US, "edgedetect=low=%.2f:high=%.2f", low, high), out);
        } else if (effect.equals(AppController.getEffectName("t_10"))) {
            return ColorCommands.blur(in, out, extras.getIntExtra("blur_amount", 1));
        } else if (effect.equals(AppController.getEffectName("t_20"))) {
            return ColorCommands.noise(in, extras.getIntExtra("noise_amount", 80), out);
        } else if (effect.equals(AppController.getEffectName("t_14"))) {
            int color = extras.getIntExtra("frame_color", 0);
            // 0, the default when the extra is missing, falls back to the theme's primary colour.
            if (color == 0) color = ContextCompat.getColor(this, R.color.colorPrimary);
            // Half the bar value, truncated: the default 5 gives a thickness of 2.
            int thickness = (int) (extras.getIntExtra("frame_width", 5) * 0.5);
            // Masking drops the alpha byte, so %06X writes six hex digits; 0xFFFF0000 becomes
            // #FF0000.
            return FilterCommands.drawBox(in, String.format(Locale.US, "drawbox=x=0:y=0:w=iw:h=ih:color=#%06X:t=%d",
                    color & 0xffffff, thickness), out);
        }
        // Any name other than the five handled above must be a key of COMMANDS.
        return COMMANDS.get(effect).apply(in, out);
    }

    void saveOutputVideo(String path, int duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, fileName);
        // Seconds since the epoch, the unit DATE_ADDED uses.
        values.put(MediaStore.Video.Media.DATE_ADDED, (int) (System.currentTimeMillis() / 1000));
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DURATION, duration);
        Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The scan broadcast carries the URI that the insert returned.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    void showFailure() {
        progressLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    void finishProcessing() {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("play_path", outputPath);
        // Converts milliseconds to seconds before formatting.
        intent.putExtra("video_duration", AppUtils.formatDuration(this, videoDuration / 1000));
        intent.putExtra(AppConstants.EXTRA_MODE, Mode.EFFECTS);
        startActivity(intent);
        // Finished here, so going back from the player skips this screen.
        finish();
    }

    /** Back while the render runs stops it and removes the part written. */
    @Override
    public void onBackPressed() {
        // The null check covers onCreate failing before ffmpeg was assigned.
        if (ffmpeg != null && ffmpeg.a(task)) {
            ffmpeg.b(task);
            // Removes the partly written output, so no broken file is left in EFFECTS_DIR.
            new File(outputPath).delete();
        }
        // Cleared in every case, not only when a render was stopped.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onBackPressed();
    }
}
