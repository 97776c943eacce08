/*
 * Chains four processor runs over one input video, using FFmpegCommands' mute, reverse, join and
 * output commands in that order, each writing to a new file in VideoUtils.OUTPUT_DIR. runCommand
 * starts each run with a step number, and ProcessCallback either starts the next step or calls
 * onStepFailed. Each step reads the path field set by the step before it, so muteVideoPath,
 * reverseVideoPath and joinVideoPath must be filled in that order. After step 4 succeeds, the
 * output is added to MediaStore and the player opens.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pribelio.vidconvert.dualvideo.View.CustomTextView;
import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import video.editor.common.media.util.Constants;
import video.editor.common.media.util.FFmpegCommands;
import video.editor.common.media.util.VideoUtils;

import e.a.a.j;
import e.a.a.k;

import java.io.File;

public class BoomerangVideoProgressActivity extends AppCompatActivity {
    /**
     * Handle returned by the latest processor.a call; onStepFailed, onBackPressed and the cancel
     * dialog each pass it back to the processor.
     */
    private k currentTask;
    ImageView backArrow;
    ProgressBar progressBar;
    CustomTextView warningText;
    j processor;
    String inputPath;
    String muteVideoPath;
    String reverseVideoPath;
    String joinVideoPath;
    String outputPath;
    String outputTitle;
    String fileExtension;
    String fileName;
    /**
     * Filled from the int extra video_duration, which reads as 0 when the extra is absent.
     */
    float videoDuration;
    RelativeLayout failLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag stays set for the whole chain; only the back path that skips the cancel dialog
        // clears it before leaving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.layout_boomerang_video_progress_activity);
        AppController.createDirectory(VideoUtils.OUTPUT_DIR);
        // The processor must be set before muteVideo starts step 1, since runCommand calls through
        // it.
        initProcessor();
        // Without extras no step starts, inputPath stays null and the progress views stay shown.
        if (getIntent().getExtras() != null) {
            inputPath = getIntent().getStringExtra("input_file_path");
            fileName = getIntent().getStringExtra("file_name");
            fileExtension = VideoUtils.getFileExtension(inputPath);
            videoDuration = getIntent().getExtras().getInt("video_duration");
            // Step 1 starts here, before bindViews, so progressBar, warningText and failLayout are
            // still null at this point; a failure raised inside runCommand must therefore wait
            // before it touches them.
            muteVideo();
        }
        bindViews();
        setListeners();
        progressBar.setVisibility(View.VISIBLE);
        warningText.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        backArrow = findViewById(R.id.back_arrow);
        progressBar = findViewById(R.id.progressbar);
        warningText = findViewById(R.id.warning_text);
        failLayout = findViewById(R.id.fail_layout);
    }

    private void initProcessor() {
        try {
            if (processor == null) {
                // j.a(this) is called once for the check and again to store the result; a false
                // check only shows the device-not-supported message. Exceptions are swallowed,
                // which leaves processor null.
                if (j.a(this).a()) {
                    processor = j.a(this);
                } else {
                    showUnsupportedMessage();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Picks the first free name in the output folder: for an mp4 input, with
     * boomerang_mute_video.mp4 and boomerang_mute_video1.mp4 present, count reaches 2 and the path
     * ends in boomerang_mute_video2.mp4. reverseVideo, joinVideos and generateOutputFile use the
     * same numbering.
     */
    private void muteVideo() {
        File file = new File(VideoUtils.OUTPUT_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileExtn = "." + fileExtension;
        String yourFilePath = file + "/" + "boomerang_mute_video" + fileExtn;
        File destinationFile = new File(yourFilePath);
        int count = 0;
        while (destinationFile.exists()) {
            count++;
            destinationFile = new File(file, "boomerang_mute_video" + count + fileExtn);
        }
        muteVideoPath = destinationFile.getAbsolutePath();
        runCommand(FFmpegCommands.getMuteCommand(inputPath, muteVideoPath), 1);
    }

    /**
     * Step 2 reads muteVideoPath, so it may only run after step 1 has set that path and succeeded.
     */
    final void reverseVideo() {
        File file = new File(VideoUtils.OUTPUT_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileExtn = "." + fileExtension;
        String yourFilePath = file + "/" + "boomerang_reverse_video" + fileExtn;
        File destinationFile = new File(yourFilePath);
        int count = 0;
        while (destinationFile.exists()) {
            count++;
            destinationFile = new File(file, "boomerang_reverse_video" + count + fileExtn);
        }
        reverseVideoPath = destinationFile.getAbsolutePath();
        runCommand(FFmpegCommands.getReverseCommand(muteVideoPath, reverseVideoPath), 2);
    }

    /**
     * Step 3 passes the silent copy first and the reversed copy second, which fixes their order in
     * the joined file.
     */
    final void joinVideos() {
        File file = new File(VideoUtils.OUTPUT_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileExtn = "." + fileExtension;
        String yourFilePath = file + "/" + "boomerang_join_video" + fileExtn;
        File destinationFile = new File(yourFilePath);
        int count = 0;
        while (destinationFile.exists()) {
            count++;
            destinationFile = new File(file, "boomerang_join_video" + count + fileExtn);
        }
        joinVideoPath = destinationFile.getAbsolutePath();
        runCommand(FFmpegCommands.getJoinCommand(muteVideoPath, reverseVideoPath, joinVideoPath), 3);
    }

    /**
     * Step 4 keeps outputTitle in step with the chosen name, without the extension. For example,
     * name clip with clip.mp4 already present gives clip1.mp4 and the title clip1, which
     * addToMediaStore later uses.
     */
    final void generateOutputFile() {
        File file = new File(VideoUtils.OUTPUT_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        String name = fileName;
        String fileExtn = "." + fileExtension;
        outputTitle = name;
        String yourFilePath = file + "/" + name + fileExtn;
        File destinationFile = new File(yourFilePath);
        int count = 0;
        while (destinationFile.exists()) {
            count++;
            destinationFile = new File(file, name + count + fileExtn);
            outputTitle = name + count;
        }
        outputPath = destinationFile.getAbsolutePath();
        runCommand(FFmpegCommands.getOutputCommand(joinVideoPath, outputPath), 4);
    }

    private void setListeners() {
        backArrow.setOnClickListener(v -> onBackPressed());
    }

    private void showUnsupportedMessage() {
        VideoUtils.showMessage(BoomerangVideoProgressActivity.this, getResources().getString(R.string.device_not_supported));
    }

    /**
     * currentTask is replaced on every step, so cancelling or failing always targets the most
     * recent task. A task that cannot start, as when processor is null, fails its step once the
     * screen is laid out.
     */
    private void runCommand(String[] command, int step) {
        try {
            currentTask = processor.a(command, new ProcessCallback(BoomerangVideoProgressActivity.this, step));
        } catch (Exception e) {
            getWindow().getDecorView().post(() -> onStepFailed(step));
        }
    }

    final void openVideoPlayer() {
        // The cast truncates after dividing by 1000: 12500 becomes 12 before it is formatted.
        String durs = VideoUtils.formatDuration(BoomerangVideoProgressActivity.this, (long) (videoDuration / 1000));
        Intent intent = new Intent(BoomerangVideoProgressActivity.this, VideoPlayerActivity.class);
        intent.putExtra("video_duration", durs);
        intent.putExtra("play_path", outputPath);
        intent.putExtra(Constants.EXTRA_SOURCE, Constants.SOURCE_BOOMERANG);
        startActivity(intent);
        // Finishing here means back from the player does not return to this screen.
        finish();
    }

    /**
     * Passes currentTask to processor.b when a processor exists, then deletes only the file
     * written by the failing step. Files from earlier successful steps stay on disk, and the
     * progress views are swapped for the failure layout.
     */
    final void onStepFailed(int step) {
        if (processor != null) processor.b(currentTask);
        if (step == 1) {
            if (muteVideoPath != null) {
                File sourceFile = new File(muteVideoPath);
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
        } else if (step == 2) {
            if (reverseVideoPath != null) {
                File sourceFile = new File(reverseVideoPath);
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
        } else if (step == 3) {
            if (joinVideoPath != null) {
                File sourceFile = new File(joinVideoPath);
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
        } else if (step == 4) {
            if (outputPath != null) {
                File sourceFile = new File(outputPath);
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
        }
        progressBar.setVisibility(View.GONE);
        warningText.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        // When processor.a(currentTask) returns true the user is asked to confirm; otherwise the
        // keep-screen-on flag is cleared and default back handling runs.
        if (processor != null && processor.a(currentTask)) {
            showCancelDialog(getResources().getString(R.string.cancel_process_alert));
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            super.onBackPressed();
        }
    }

    /**
     * Reuses the permission dialog layout with Yes and No labels; touching outside does not close
     * it. Yes passes currentTask to processor.b, deletes the three intermediate files and finishes
     * without opening the player.
     */
    public void showCancelDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        dialog.setContentView(R.layout.layout_dialog_permission);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        CustomTextView messageText = dialog.findViewById(R.id.message_text);
        CustomTextView ok_text = dialog.findViewById(R.id.ok_text);
        CustomTextView cancel_text = dialog.findViewById(R.id.cancel_text);
        ImageView cancel_image = dialog.findViewById(R.id.cancel_image);
        ok_text.setText(getResources().getString(R.string.yes));
        cancel_text.setText(getResources().getString(R.string.no));
        cancel_text.setVisibility(View.VISIBLE);
        messageText.setText(msg);

        cancel_image.setOnClickListener(v -> dialog.dismiss());
        cancel_text.setOnClickListener(v -> dialog.dismiss());
        ok_text.setOnClickListener(v -> {
            dialog.dismiss();
            processor.b(currentTask);
            if (muteVideoPath != null) {
                File sourceFile = new File(muteVideoPath);
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
            if (reverseVideoPath != null) {
                File sourceFile = new File(reverseVideoPath);
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
            if (joinVideoPath != null) {
                File sourceFile = new File(joinVideoPath);
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
            finish();
        });
        dialog.show();
    }

    /**
     * Inserts a MediaStore row for the finished file, titled with outputTitle from
     * generateOutputFile and typed as video/mp4, then broadcasts a scan request for the returned
     * Uri.
     */
    void addToMediaStore(final String absolutePath, float videoDuration) {
        ContentValues values = new ContentValues();
        long current = System.currentTimeMillis();

        values.put(MediaStore.Video.Media.TITLE, outputTitle);
        // DATE_ADDED is stored in seconds, so the milliseconds are divided by 1000, e.g. 5000
        // becomes 5.
        values.put(MediaStore.Video.Media.DATE_ADDED, (int) (current / 1000));
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, absolutePath);
        values.put(MediaStore.Video.Media.DURATION, videoDuration);
        Uri videoUri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri));
    }

}
