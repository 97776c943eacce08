/*
 * Runs one video job chosen by the operation extra on a progress screen, then hands the result to
 * a player or viewer. onCreate reads that operation's extras into fields, builds the views, gets
 * the command runner into ffmpeg and dispatches to a method that picks a free output name and
 * builds an argument array from VideoCommands, EditCommands or CropCommands. Single-step jobs
 * report to FinalTaskListener. Merge, split-and-reverse and duet jobs chain several commands
 * through their own listeners, sharing taskIndex, fileList, videoList and temp directories, and
 * their last command also reports to FinalTaskListener. On success the output is registered with
 * MediaStore and opened; on failure or cancel the temp directories and the partial output are
 * deleted, while banner ads rotate in onStart and onResume.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import com.pribelio.vidconvert.dualvideo.View.CircularSeekBar;
import com.pribelio.vidconvert.dualvideo.View.CustomTextView;
import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.model.AdsResponse;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.network.NetworkChecker;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdClicker;

import lib.video.editor.core.listener.PermissionCallback;
import lib.video.editor.core.model.media.VideoItem;
import lib.video.editor.core.util.CropCommands;
import lib.video.editor.core.util.EditCommands;
import lib.video.editor.core.util.Operation;
import lib.video.editor.core.util.PermissionUtils;
import lib.video.editor.core.util.Utils;
import lib.video.editor.core.util.VideoCommands;

import e.a.a.j;
import e.a.a.k;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements View.OnClickListener only for the promo banner: onCreate registers this activity as
 * the click handler of seven banner views, and onClick reacts only to the banner layout's id.
 */
public class VideoProgressActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Operation key from the intent; every dispatch compares it with String.matches, which treats
     * the Operation constant as a regular expression that must match the whole string.
     */
    String operation = "";
    /**
     * outputPath is the file that cleanupTemp and the cancel dialog delete, so each job sets it
     * before starting the command that writes it; fileName also becomes the MediaStore title.
     */
    String inputFilePath, outputPath, fileName, fileName1, fileName2, fileExtension;
    private String inputFilePath2;
    String secondOutputPath;
    CustomTextView progressText;
    /**
     * Set by FinalTaskListener; for SPLIT it lets onBackPressed leave without showing the cancel
     * dialog.
     */
    boolean cancelled = false;
    /**
     * progressLayout holds the circular percentage and time, progressBarLayout the plain bar with
     * the warning text; initViews and the failure paths switch between them.
     */
    LinearLayout progressLayout, progressBarLayout;
    ProgressBar progressBar;
    CustomTextView durationText, warningMessage;
    CircularSeekBar circularSeekBar;
    ImageView appIcon, backArrow;
    /**
     * Stays null when initFfmpeg's check fails; every runner then throws inside its try and takes
     * its catch path.
     */
    private j ffmpeg;
    String outputFormat = "";
    String videoType;
    /**
     * videoHeight and videoWidth are the target size for RESIZE and DUET; frameHeight and
     * frameWidth are the GIF frame size; minValue and maxValue bound the GIF span.
     */
    int videoHeight, videoWidth, minValue, maxValue, originalHeight, originalWidth, frameHeight, frameWidth;
    String rotateFormat;
    /**
     * Milliseconds: the progress handlers divide parsed elapsed milliseconds by it and divide it
     * by 1000 for display. Jobs that change the output length recompute it before their command
     * starts.
     */
    int videoDuration = 0;
    /**
     * speed and volume come from float extras and go straight into their commands.
     */
    float speed, volume;
    String frameRate;
    private RelativeLayout promoBanner;
    private ImageView appIconBanner;
    private TextView appNameBanner;
    private TextView descriptionBanner;
    Button installButton;
    private TextView ratingBanner;
    private TextView installsBanner;
    private RelativeLayout adView;
    /**
     * The promo item currently shown; onClick opens its link.
     */
    private AdsResponse.AdItem promoAd;

    /**
     * Holds what the latest ffmpeg.a call returned; onBackPressed, cleanupTemp and the cancel
     * dialog pass only this value on, so after a loop that starts several commands it refers to
     * the last one.
     */
    private k ffmpegTask;
    /**
     * Position in videoList during both merge passes and in fileList during the split pass;
     * VideoConvertListener resets it to 0 between the two merge passes.
     */
    int taskIndex = 0;
    /**
     * Resized copy of the second duet input: set in resizeTempVideo, read by mergeDuet and deleted
     * after the duet succeeds.
     */
    private String tempFilePath;

    /**
     * Handed to PermissionUtils when the write permission is missing; onRequestPermissionsResult
     * forwards the grant results to PermissionUtils.
     */
    final PermissionCallback permissionListener = new PermissionListener();

    /**
     * Runs the same operation table as startOperation once the write permission is granted, and
     * closes the screen when it is denied, so no job starts without it.
     */
    class PermissionListener implements PermissionCallback {
        @Override
        public void onGranted() {
            if (operation.matches(Operation.MERGE)) {
                processMergeList();
            } else if (operation.matches(Operation.TRIM)) {
                trimVideo();
            } else if (operation.matches(Operation.CONVERT)) {
                convertContainer();
            } else if (operation.matches(Operation.TRIM_RANGE)) {
                trimVideoRange();
            } else if (operation.matches(Operation.MERGE_TWO)) {
                mergeTwoVideos();
            } else if (operation.matches(Operation.SPEED)) {
                changeSpeed();
            } else if (operation.matches(Operation.CONVERT_FORMAT)) {
                convertFormat();
            } else if (operation.matches(Operation.COMPRESS)) {
                compressVideo();
            } else if (operation.matches(Operation.RESIZE)) {
                resizeVideo();
            } else if (operation.matches(Operation.GIF)) {
                convertToGif();
            } else if (operation.matches(Operation.PNG)) {
                convertToPng();
            } else if (operation.matches(Operation.VIDEO_TYPE)) {
                convertByVideoType(videoType);
            } else if (operation.matches(Operation.ROTATE)) {
                rotateVideo();
            } else if (operation.matches(Operation.CROP)) {
                cropVideo();
            } else if (operation.matches(Operation.SPLIT)) {
                splitVideo();
            } else if (operation.matches(Operation.COPY)) {
                runCopyProcess();
            } else if (operation.matches(Operation.VOLUME)) {
                changeVolume();
            } else if (operation.matches(Operation.DUET)) {
                resizeTempVideo();
            } else if (operation.matches(Operation.MIRROR)) {
                mirrorVideo();
            } else if (operation.matches(Operation.BLACK_WHITE)) {
                blackWhiteVideo();
            }
        }

        @Override
        public void onDenied() {
            finish();
        }
    }

    /**
     * Requests the write permission first when it is missing and leaves the job to
     * permissionListener; otherwise dispatches at once. An operation that matches no branch starts
     * nothing and leaves the progress screen as it is.
     */
    private void startOperation() {
        if (!PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionListener);
        else {
            if (operation.matches(Operation.MERGE)) {
                processMergeList();
            } else if (operation.matches(Operation.TRIM)) {
                trimVideo();
            } else if (operation.matches(Operation.CONVERT)) {
                convertContainer();
            } else if (operation.matches(Operation.TRIM_RANGE)) {
                trimVideoRange();
            } else if (operation.matches(Operation.MERGE_TWO)) {
                mergeTwoVideos();
            } else if (operation.matches(Operation.SPEED)) {
                changeSpeed();
            } else if (operation.matches(Operation.CONVERT_FORMAT)) {
                convertFormat();
            } else if (operation.matches(Operation.COMPRESS)) {
                compressVideo();
            } else if (operation.matches(Operation.RESIZE)) {
                resizeVideo();
            } else if (operation.matches(Operation.GIF)) {
                convertToGif();
            } else if (operation.matches(Operation.PNG)) {
                convertToPng();
            } else if (operation.matches(Operation.VIDEO_TYPE)) {
                convertByVideoType(videoType);
            } else if (operation.matches(Operation.ROTATE)) {
                rotateVideo();
            } else if (operation.matches(Operation.CROP)) {
                cropVideo();
            } else if (operation.matches(Operation.SPLIT)) {
                splitVideo();
            } else if (operation.equalsIgnoreCase(Operation.COPY)) {
                runCopyProcess();
            } else if (operation.matches(Operation.VOLUME)) {
                changeVolume();
            } else if (operation.matches(Operation.DUET)) {
                resizeTempVideo();
            } else if (operation.matches(Operation.MIRROR)) {
                mirrorVideo();
            } else if (operation.matches(Operation.BLACK_WHITE)) {
                blackWhiteVideo();
            }
        }
    }

    /**
     * Cycles AdCounter.adIndex through 0 to 4, one step per call: slots 0, 1 and 2 add a banner
     * view built by AdCounter to adView, slot 3 shows the promo layout, and slot 4 loads a native
     * ad into adView. Without network nothing happens, and the index does not move.
     */
    private void rotateAdBanner() {
        if (NetworkChecker.isNetworkAvailable()) {
            if (AdCounter.adIndex == 0) {
                promoBanner.setVisibility(View.GONE);
                adView.addView(AdCounter.getAdmobBanner(VideoProgressActivity.this, new ProgressAdListener(VideoProgressActivity.this)));
            } else if (AdCounter.adIndex == 1) {
                promoBanner.setVisibility(View.GONE);
                adView.addView(AdCounter.getFacebookBanner(VideoProgressActivity.this, new ProgressFbAdListener(VideoProgressActivity.this)));
            } else if (AdCounter.adIndex == 2) {
                promoBanner.setVisibility(View.GONE);
                adView.addView(AdCounter.getDefaultBanner(VideoProgressActivity.this));
            } else if (AdCounter.adIndex == 3) {
                // With no cached ad response, slot 3 shows nothing, but the index still advances
                // to 4.
                if (AdCache.adResponse != null) {
                    promoBanner.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                    Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout_animation);
                    Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin_animation);
                    // The zoom-in starts first; each animation is given a listener built with the
                    // other animation, and both listeners are attached after the zoom-in has
                    // started.
                    installButton.startAnimation(zoomIn);
                    zoomIn.setAnimationListener(new RestartAnimationListener(this, zoomOut));
                    zoomOut.setAnimationListener(new LoopAnimationListener(this, zoomIn));
                }
            } else {
                promoBanner.setVisibility(View.GONE);
                AdCounter.getNativeAd(VideoProgressActivity.this, adView, new ProgressNativeAdListener(VideoProgressActivity.this));
            }
            // Example: index 4 takes the native branch, becomes 5 and wraps to 0, so the next
            // onStart uses slot 0 again.
            AdCounter.adIndex += 1;
            if (AdCounter.adIndex > 4) {
                AdCounter.adIndex = 0;
            }
        }
    }

    /**
     * Assigns ffmpeg only when the check on j.a(this) returns true; a false result or any
     * exception leaves it null and shows the device_not_supported toast. The null check keeps the
     * first instance on repeat calls.
     */
    private void initFfmpeg() {
        try {
            if (ffmpeg == null) {
                if (j.a(this).a())
                    ffmpeg = j.a(this);
                else
                    Utils.showToast(this, getResources().getString(R.string.device_not_supported));
            }
        } catch (Exception ignored) {
            Utils.showToast(this, getResources().getString(R.string.device_not_supported));
        }
    }

    /**
     * Picks the first free name in COPY_DIR: with clip.mp4 and clip1.mp4 present, n reaches 2 and
     * the output is clip2.mp4. Each single-step job below repeats this loop in its own directory.
     */
    private void runCopyProcess() {
        File inputDir = new File(Utils.COPY_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(inputDir, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(inputDir, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(VideoCommands.copy(inputFilePath, outputPath));
    }

    /**
     * Starts the second merge pass: fixes the final output name, then turns the first converted
     * copy into a .ts. taskIndex is 0 here because VideoConvertListener reset it.
     */
    private void convertListToTs() {
        File mediaDir = new File(Utils.MERGE_DIR);
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }
        // baseName keeps the user's name so suffixes do not stack: with merged.mp4 and merged1.mp4
        // present the result is merged2, not merged12, and fileName becomes merged2 for the
        // MediaStore title.
        String baseName = fileName;
        File outputFile = new File(mediaDir, fileName + ".mp4");
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(mediaDir, baseName + n + ".mp4");
            fileName = baseName + n;
        }
        outputPath = outputFile.getAbsolutePath();
        String converted = new File(Utils.CONVERTED_DIR, taskIndex + ".mp4").getPath();
        convertToIntermediateTs(converted);
    }

    ArrayList<String> fileList = new ArrayList<>();

    /**
     * The merge runs in stages. First each video is converted to "<index>.mp4" in CONVERTED_DIR
     * through VideoConvertListener. Then each converted file becomes a .ts in MERGE_TEMP_DIR
     * through ConvertTsListener. Finally concatTsFiles joins them. videoDuration is summed first
     * because the progress handlers divide by it.
     */
    private void processMergeList() {
        File mediaDir = new File(Utils.MERGE_DIR);
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }
        // videoDuration starts at 0 for MERGE, since onCreate reads no duration extra for it;
        // clips of 60000 and 40000 ms give 100000.
        for (int i = 0; i < videoList.size(); i++)
            videoDuration += videoList.get(i).getDuration();
        String converted;
        // Example: the first video becomes "0.mp4" in CONVERTED_DIR, beside none of the user's files.
        converted = new File(Utils.CONVERTED_DIR, taskIndex + ".mp4").getPath();
        // taskIndex is 0 on entry, so this starts the first conversion; VideoConvertListener
        // starts each later one.
        convertForMerge(videoList.get(taskIndex).getPath(), converted);
    }

    /**
     * Starts the .ts pass of a split job over the reversed pieces in REVERSE_DIR, beginning at
     * fileList[taskIndex]; SplitConcatListener walks the rest of fileList. With no files in the
     * directory, fileList is empty and get throws IndexOutOfBoundsException.
     */
    final void loadSplitFiles() {
        File dir = new File(Utils.REVERSE_DIR);
        File[] dirFiles = dir.listFiles();
        // Newest first: the pieces were reversed one after another, so the last piece of the video
        // comes first. A single file needs no sort.
        if (dirFiles != null && dirFiles.length > 1) {
            Arrays.sort(dirFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        }
        // Rebuilt from scratch so SplitConcatListener's size check counts only this directory's
        // files.
        fileList = new ArrayList<>();
        if (dirFiles != null)
            for (File file : dirFiles)
                fileList.add(file.getAbsolutePath());

        // taskIndex is still 0 for SPLIT, because nothing before this step changes it.
        String converted = fileList.get(taskIndex);
        convertToTs(converted);
    }

    /**
     * Final merge step: joins every .ts in MERGE_TEMP_DIR through the concat: input with stream
     * copy into the outputPath chosen by convertListToTs, and reports to FinalTaskListener. A
     * missing directory makes listFiles return null and Arrays.sort throw; an empty one makes
     * lastIndexOf return -1 and substring throw.
     */
    private void concatTsFiles() {
        File dir = new File(Utils.MERGE_TEMP_DIR);
        // Sorting by modification time rather than by name matters because by name
        // intermediate10.ts would come before intermediate2.ts.
        File[] files = dir.listFiles();
        // Oldest first: the .ts files were made in the order of the list.
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

        StringBuilder cmdBeforeConcat = new StringBuilder();

        cmdBeforeConcat.append("concat:");

        for (File file : files) {
            cmdBeforeConcat.append(file.getAbsolutePath()).append("|");
        }

        // For two files the input becomes concat:/dir/intermediate.ts|/dir/intermediate1.ts, since
        // cutting at the last | drops the trailing separator. mergeCommandArgs then yields 11
        // arguments: -i, that string and the nine output options.
        runFfmpegFailTolerant(mergeCommandArgs(new String[]{"-i"}, new String[]{cmdBeforeConcat.substring(0, cmdBeforeConcat.lastIndexOf("|"))}, new String[]{"-acodec", "copy", "-vcodec", "copy", "-bsf:a", "aac_adtstoasc", "-preset", "ultrafast", outputPath}));
    }


    /**
     * Runs after the split succeeds: starts one reverse command per piece in SPLIT_DIR, each
     * writing reverse_video<i> into a freshly emptied REVERSE_DIR. The loop starts every command
     * without waiting for any, and ffmpegTask keeps only the last handle. A missing SPLIT_DIR
     * makes listFiles return null and Arrays.sort throw.
     */
    private void reverseSplitVideos() {
        File dir = new File(Utils.SPLIT_DIR);
        File[] files = dir.listFiles();
        // Orders the files by path name, which split_video000, split_video001 and so on keep in
        // sequence.
        Arrays.sort(files);
        String ext = "." + fileExtension;
        File uriPath = new File(Utils.REVERSE_DIR);

        // Emptied first so reversed pieces from an earlier run cannot enter this run's list in
        // loadSplitFiles.
        if (uriPath.exists())
            deleteRecursively(uriPath);
        uriPath.mkdir();

        for (int i = 0; i < files.length; i++) {
            String[] command = VideoCommands.reverse(files[i].getAbsolutePath(), new File(uriPath, "reverse_video" + i + ext).getAbsolutePath());
            // Only the command for the last piece is given concat = true. Pieces are queued in
            // name order, which is their order in the video.
            if (i == files.length - 1)
                runReverseVideoTask(command, true);
            else
                runReverseVideoTask(command, false);
        }
    }


    /**
     * Last split step: chooses a free name in MERGE_OUTPUT_DIR, then joins CONCAT_DIR's .ts files,
     * oldest first, into it with stream copy and reports to FinalTaskListener. outputPath is set
     * before the command starts, so a failure or a cancel deletes the partial file.
     */
    private void concatCopy() {
        File inputDir = new File(Utils.MERGE_OUTPUT_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(inputDir, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(inputDir, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();

        File dir = new File(Utils.CONCAT_DIR);
        File[] files = dir.listFiles();
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

        StringBuilder cmdBeforeConcat = new StringBuilder();

        cmdBeforeConcat.append("concat:");

        for (File file : files) {
            cmdBeforeConcat.append(file.getAbsolutePath()).append("|");
        }

        // Reads every file in CONCAT_DIR in the order they were made. The same empty or missing
        // directory rule applies as in concatTsFiles.
        runFfmpegFailTolerant(joinCommandArgs(new String[]{"-i"}, new String[]{cmdBeforeConcat.substring(0, cmdBeforeConcat.lastIndexOf("|"))}, new String[]{"-c", "copy", "-bsf:a", "aac_adtstoasc", "-preset", "ultrafast", outputPath}));
    }

    /**
     * When Utils.isAppReady() returns true the job goes through startOperation and its permission
     * check; otherwise it dispatches directly without asking for the permission.
     */
    private void startProcessing() {
        if (Utils.isAppReady())
            startOperation();
        else {

            if (operation.matches(Operation.MERGE)) {
                processMergeList();
            } else if (operation.matches(Operation.TRIM)) {
                trimVideo();
            } else if (operation.matches(Operation.CONVERT)) {
                convertContainer();
            } else if (operation.matches(Operation.TRIM_RANGE)) {
                trimVideoRange();
            } else if (operation.matches(Operation.MERGE_TWO)) {
                mergeTwoVideos();
            } else if (operation.matches(Operation.SPEED)) {
                changeSpeed();
            } else if (operation.matches(Operation.CONVERT_FORMAT)) {
                convertFormat();
            } else if (operation.matches(Operation.COMPRESS)) {
                compressVideo();
            } else if (operation.matches(Operation.RESIZE)) {
                resizeVideo();
            } else if (operation.matches(Operation.GIF)) {
                convertToGif();
            } else if (operation.matches(Operation.PNG)) {
                convertToPng();
            } else if (operation.matches(Operation.VIDEO_TYPE)) {
                convertByVideoType(videoType);
            } else if (operation.matches(Operation.ROTATE)) {
                rotateVideo();
            } else if (operation.matches(Operation.CROP)) {
                cropVideo();
            } else if (operation.matches(Operation.SPLIT)) {
                splitVideo();
            } else if (operation.matches(Operation.COPY)) {
                runCopyProcess();
            } else if (operation.matches(Operation.VOLUME)) {
                changeVolume();
            } else if (operation.matches(Operation.DUET)) {
                resizeTempVideo();
            } else if (operation.matches(Operation.MIRROR)) {
                mirrorVideo();
            } else if (operation.matches(Operation.BLACK_WHITE)) {
                blackWhiteVideo();
            }
        }
    }

    /**
     * volume is the float extra read in onCreate; videoDuration is left as read from the extras.
     */
    private void changeVolume() {
        File inputDir = new File(Utils.VOLUME_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(inputDir, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(inputDir, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(EditCommands.setVolume(inputFilePath, volume, outputPath));
    }

    String logTag = "~~~VideoProgressActivity";

    /**
     * Chooses where to show the result once FinalTaskListener has registered it: PNG and GIF go to
     * VideoGifPlayActivity, flac and avi or flv files to any app that handles ACTION_VIEW, and
     * everything else to VideoPlayerActivity with a formatted length. Each path that starts an
     * activity then calls finish, so back does not return to this screen.
     */
    private void openResultPlayer() {
        if (operation.matches(Operation.PNG) || operation.matches(Operation.GIF)) {
            if (operation.matches(Operation.PNG)) {
                try {
                    if (outputPath != null) {
                        Intent intent = new Intent(this, VideoGifPlayActivity.class);
                        intent.putExtra(Operation.EXTRA_OPERATION, operation);
                        intent.putExtra("input_file_path", outputPath);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception ignored) {
                }
            } else if (operation.matches(Operation.GIF)) {
                Intent intent = new Intent(this, VideoGifPlayActivity.class);
                intent.putExtra(Operation.EXTRA_OPERATION, Operation.GIF);
                intent.putExtra("input_file_path", outputPath);
                startActivity(intent);
                finish();
            }
        } else if (operation.matches(Operation.CONVERT_FORMAT)) {

            if (outputFormat.equals("flac")) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    intent.setDataAndType(Uri.fromFile(new File(outputPath)), "audio/*");
                else {
                    Uri outputURI = FileProvider.getUriForFile(this,
                            Utils.FILE_PROVIDER_AUTHORITY, new File(outputPath));
                    intent.setDataAndType(outputURI, "audio/*");
                }
                startActivity(intent);
                finish();
            } else {
                // Integer division into whole seconds: 125400 ms gives 125.
                String formattedTime = Utils.formatDuration(this, videoDuration / 1000);
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("play_path", outputPath);
                intent.putExtra("video_duration", formattedTime);
                intent.putExtra(Operation.EXTRA_OPERATION, operation);
                startActivity(intent);
                finish();
            }

        } else {
            // The check follows the output file's extension, which comes from outputFormat for
            // CONVERT and from the input for most other jobs.
            String ext = Utils.getExtension(outputPath);
            if (operation.matches(Operation.MERGE_TWO)) {
                // Example: 90000 ms in total, split at 30000, gives 30 s for the first part and 60
                // s for the second, matching the durations FinalTaskListener stored.
                int first = splitDuration;
                int total = videoDuration;
                int rem = total - first;

                String formattedTime1 = Utils.formatDuration(this, first / 1000);
                String formattedTime2 = Utils.formatDuration(this, rem / 1000);

                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("play_path", outputPath);
                intent.putExtra("play_path_1", secondOutputPath);
                intent.putExtra("video_duration", formattedTime1);
                intent.putExtra("video_duration_2", formattedTime2);
                intent.putExtra(Operation.EXTRA_OPERATION, operation);
                startActivity(intent);
                finish();
            } else if (ext.equals("avi") || ext.equals("flv")) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    intent.setDataAndType(Uri.fromFile(new File(outputPath)), "video/*");
                else {
                    Uri outputURI = FileProvider.getUriForFile(this,
                            Utils.FILE_PROVIDER_AUTHORITY, new File(outputPath));
                    intent.setDataAndType(outputURI, "video/*");
                }
                startActivity(intent);
                finish();
            } else {
                String formattedTime = Utils.formatDuration(this, videoDuration / 1000);
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("play_path", outputPath);
                intent.putExtra("video_duration", formattedTime);
                intent.putExtra(Operation.EXTRA_OPERATION, operation);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Failure path shared by the listeners: removes the temp directories, passes ffmpegTask to
     * ffmpeg.b, then deletes outputPath if a file exists there. In the first merge pass and the
     * duet resize step outputPath is still null, so only the temp directories are removed.
     */
    final void cleanupTemp() {
        cleanupFiles();
        if (ffmpeg != null) ffmpeg.b(ffmpegTask);

        if (outputPath != null) {
            File file = new File(outputPath);
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Second duet step, started by ResizeTempListener: names the output by swapping duetTempVideo
     * for duetVideo in fileName, so duetTempVideo3 becomes duetVideo3, then passes the first input
     * and the resized copy at tempFilePath to VideoCommands.mergeSideBySide.
     */
    public void mergeDuet() {
        File uriPath = new File(Utils.DUET_DIR);
        String name = fileName.replace("duetTempVideo", "duetVideo");
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, name + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, name + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(VideoCommands.mergeSideBySide(inputFilePath, tempFilePath, outputPath));
    }

    /**
     * The arrow goes through onBackPressed, so it gets the same cancel dialog as the system back
     * key.
     */
    public void setupBackButton() {
        backArrow.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Like the other single-step jobs, it takes the extension from the input and reports to
     * FinalTaskListener through runFfmpegFailTolerant.
     */
    public void cropVideo() {
        File uriPath = new File(Utils.CROP_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(CropCommands.crop(inputFilePath, outputPath));

    }

    public void mirrorVideo() {
        File uriPath = new File(Utils.MIRROR_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(EditCommands.mirror(inputFilePath, outputPath));
    }

    public void blackWhiteVideo() {
        File uriPath = new File(Utils.BLACK_WHITE_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(EditCommands.blackWhite(inputFilePath, outputPath));
    }

    /**
     * Unlike most jobs, the extension comes from outputFormat: fileName song with flac gives
     * song.flac, and openResultPlayer later checks the same outputFormat.
     */
    public void convertFormat() {
        File uriPath = new File(Utils.CONVERT_FORMAT_DIR);
        String ext = "." + outputFormat;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(VideoCommands.toFormat(inputFilePath, outputPath));
    }

    public void compressVideo() {
        File uriPath = new File(Utils.COMPRESS_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(VideoCommands.compress(inputFilePath, outputPath));
    }

    /**
     * First duet step: scales the second input to videoWidth by videoHeight into a temp path and
     * reports to ResizeTempListener, which starts mergeDuet. Any file already at that path is
     * deleted first, so the command writes a fresh one.
     */
    public void resizeTempVideo() {
        tempFilePath = Utils.createTempPath();
        File temp = new File(tempFilePath);
        if (temp.exists())
            temp.delete();

        convertFormatTask(VideoCommands.resize(inputFilePath2, videoWidth, videoHeight, tempFilePath));
    }

    /**
     * Width and height are the target size from the extras; insertVideoMedia stores them only for
     * RESIZE.
     */
    public void resizeVideo() {
        File uriPath = new File(Utils.RESIZE_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(VideoCommands.resize(inputFilePath, videoWidth, videoHeight, outputPath));
    }

    /**
     * First split step: empties SPLIT_DIR, then runs the split command with ReverseSplitListener,
     * which starts reverseSplitVideos. outputPath holds the pattern name until concatCopy sets the
     * real output.
     */
    public void splitVideo() {
        String ext = "." + fileExtension;
        File uriPath = new File(Utils.SPLIT_DIR);

        if (uriPath.exists())
            deleteRecursively(uriPath);
        uriPath.mkdir();

        // %03d pads the piece index to three digits, so sorting by name in reverseSplitVideos
        // keeps numeric order.
        File outputFile = new File(uriPath, "split_video%03d" + ext);
        outputPath = outputFile.getAbsolutePath();

        runReverseSplitTask(VideoCommands.split(inputFilePath, outputFile.getAbsolutePath()));
    }

    /**
     * rotateFormat is matched against the four rotate strings and mapped to codes 0 to 3; a value
     * that matches none keeps 0, the same as rotate_1. matches treats each resource text as a
     * regular expression.
     */
    public void rotateVideo() {
        File uriPath = new File(Utils.ROTATE_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();

        String rotate = "0";
        if (rotateFormat.matches(getResources().getString(R.string.rotate_1)))
            rotate = "0";
        else if (rotateFormat.matches(getResources().getString(R.string.rotate_2)))
            rotate = "1";
        else if (rotateFormat.matches(getResources().getString(R.string.rotate_3)))
            rotate = "2";
        else if (rotateFormat.matches(getResources().getString(R.string.rotate_4)))
            rotate = "3";

        runFfmpegFailTolerant(EditCommands.rotate(inputFilePath, rotate, outputPath));
    }


    /**
     * videoDuration is rescaled to the output length before the command starts, because progress
     * divides by it: 60000 ms at speed 2.0 gives 30000 and at 0.5 gives 120000. A speed of 0 gives
     * Infinity, which Math.round turns into Integer.MAX_VALUE.
     */
    public void changeSpeed() {
        File uriPath = new File(Utils.SPEED_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        videoDuration = Math.round(videoDuration / speed);
        runFfmpegFailTolerant(VideoCommands.changeSpeed(inputFilePath, speed, outputPath));

    }

    /**
     * videoDuration becomes the length outside minRange..maxRange: a total of 60000 with min 10000
     * and max 25000 gives 60000 - 25000 + 10000 = 45000. The new value feeds the command as well
     * as the progress math, so it is computed first. Integer.parseInt turns each long into an int
     * and throws NumberFormatException beyond int range.
     */
    public void trimVideoRange() {
        File uriPath = new File(Utils.TRIM_RANGE_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        videoDuration = (videoDuration - Integer.parseInt("" + maxRange)) + Integer.parseInt("" + minRange);
        runFfmpegFailTolerant(VideoCommands.trimRange(inputFilePath, minRange, maxRange, videoDuration, outputPath));
    }

    /**
     * Passes one input, splitDuration and two output paths to VideoCommands.mergeTwo: outputPath
     * comes from fileName1 and secondOutputPath from fileName2, each with its own free-name search
     * in MERGE_TWO_DIR. cleanupTemp deletes only outputPath on failure.
     */
    public void mergeTwoVideos() {
        File uriPath = new File(Utils.MERGE_TWO_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName1 + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName1 + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();

        File uriPath2 = new File(Utils.MERGE_TWO_DIR);
        String ext2 = "." + fileExtension;
        File outputFile2 = new File(uriPath2, fileName2 + ext2);
        int n2 = 0;
        while (outputFile2.exists()) {
            n2++;
            outputFile2 = new File(uriPath2, fileName2 + n2 + ext2);
        }
        secondOutputPath = outputFile2.getAbsolutePath();

        runFfmpegFailTolerant(VideoCommands.mergeTwo(inputFilePath, splitDuration, outputPath, secondOutputPath));
    }


    /**
     * outputFormat decides both the extension and the command: mkv uses toMkv and every other
     * value uses toMp4.
     */
    public void convertContainer() {
        File outputFile;

        File uriPath = new File(Utils.CONVERT_DIR);
        String ext = "." + outputFormat;

        outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();

        if (outputFormat.equals("mkv"))
            runFfmpegFailTolerant(VideoCommands.toMkv(inputFilePath, outputPath));
        else
            runFfmpegFailTolerant(VideoCommands.toMp4(inputFilePath, outputPath));
    }

    /**
     * The extension is always .png whatever the input is; PNG results are not registered with
     * MediaStore and open in VideoGifPlayActivity.
     */
    public void convertToPng() {
        File uriPath = new File(Utils.PNG_DIR);
        File outputFile = new File(uriPath, fileName + ".png");
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ".png");
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(EditCommands.toPng(inputFilePath, outputPath));
    }

    /**
     * Passes start minValue and length maxValue - minValue, so 2000 and 7000 give a 5000-long
     * clip, which matches the videoDuration onCreate set for GIF; frameRate stays the string
     * extra.
     */
    public void convertToGif() {
        File uriPath = new File(Utils.GIF_DIR);
        File outputFile = new File(uriPath, fileName + ".gif");
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ".gif");
        }
        outputPath = outputFile.getAbsolutePath();
        runFfmpegFailTolerant(VideoCommands.toGif(inputFilePath, frameRate, minValue, maxValue - minValue, frameWidth, frameHeight, outputPath));
    }

    /**
     * videoDuration becomes the kept span: min 5000 and max 20000 give 15000, which is also the
     * length passed to VideoCommands.trim after the start of 5000.
     */
    public void trimVideo() {
        File uriPath = new File(Utils.TRIM_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        videoDuration = Integer.parseInt("" + maxRange) - Integer.parseInt("" + minRange);
        runFfmpegFailTolerant(VideoCommands.trim(minRange, inputFilePath, maxRange - minRange, outputPath));
    }

    /**
     * Shows the failure message when starting throws. That includes the NullPointerException when
     * initFfmpeg left ffmpeg null. The helpers that start the first step of a merge, a reverse or a
     * duet hand that exception to FinalTaskListener's failure; the later steps' helpers ignore it.
     */
    private void runFfmpegFailTolerant(String[] command) {
        try {
            // Every job's last command runs through here, so FinalTaskListener handles each
            // finished result.
            ffmpegTask = ffmpeg.a(command, new FinalTaskListener());
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            appIcon.setVisibility(View.VISIBLE);
            warningMessage.setVisibility(View.VISIBLE);
            warningMessage.setText(getResources().getString(R.string.fail_message));
            progressBarLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Split's first step; a failure to start goes straight to FinalTaskListener's failure
     * handling, which also sets cancelled so back can leave.
     */
    private void runReverseSplitTask(String[] command) {
        try {
            ffmpegTask = ffmpeg.a(command, new ReverseSplitListener());
        } catch (Exception e) {
            new FinalTaskListener().onFailure(e.toString());
        }
    }

    /**
     * Runs each .ts conversion of the split pass with SplitConcatListener, which chains to the
     * next file.
     */
    private void runSplitConcatTask(String[] command) {
        try {
            ffmpegTask = ffmpeg.a(command, new SplitConcatListener());
        } catch (Exception ignored) {
        }
    }


    /**
     * concat is handed to ReverseVideoCallback; reverseSplitVideos sets it to true only for the
     * last piece.
     */
    private void runReverseVideoTask(String[] command, boolean concat) {
        try {
            ffmpegTask = ffmpeg.a(command, new ReverseVideoCallback(this, concat));
        } catch (Exception ignored) {
        }
    }

    /**
     * First merge pass; VideoConvertListener both chains the next conversion and shows progress
     * across the whole list.
     */
    private void runFfmpegWithProgress(String[] command) {
        try {
            ffmpegTask = ffmpeg.a(command, new VideoConvertListener());
        } catch (Exception e) {
            new FinalTaskListener().onFailure(e.toString());
        }
    }

    /**
     * Chooses the command by the input's extension: clip.mkv uses toMkv and anything else uses
     * toMp4, including a path with no dot, where lastIndexOf gives -1 and the whole path is
     * compared. The output name comes from the caller as <index>.mp4.
     */
    private void convertForMerge(String input, String output) {
        File dir = new File(Utils.CONVERTED_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (input.substring(input.lastIndexOf(".") + 1).equals("mkv"))
            runFfmpegWithProgress(VideoCommands.toMkv(input, output));
        else
            runFfmpegWithProgress(VideoCommands.toMp4(input, output));
    }

    /**
     * Writes intermediate.ts, then intermediate1.ts and so on into MERGE_TEMP_DIR, one per call,
     * without overwriting an earlier piece; ConvertTsListener chains the calls. mkdir creates only
     * the last path level, and onCreate creates MERGE_TEMP_DIR through AppController for MERGE.
     */
    private void convertToIntermediateTs(String input) {
        File file = new File(Utils.MERGE_TEMP_DIR);
        if (!file.exists()) {
            file.mkdir();
        }

        File outFile = new File(file, "intermediate" + ".ts");
        int n = 0;
        while (outFile.exists()) {
            n++;
            outFile = new File(file, "intermediate" + n + ".ts");
        }

        runConvertTsTask(VideoCommands.toTs(input, outFile.getAbsolutePath()));
    }

    /**
     * File.delete removes a directory only when it is empty. On the first call it drops the empty
     * CONCAT_DIR and mkdir recreates it; on later calls the delete fails, so the .ts files of
     * earlier pieces stay for concatCopy. The free-name loop then gives each piece its own
     * intermediate<n>.ts.
     */
    private void convertToTs(String input) {
        File file = new File(Utils.CONCAT_DIR);
        if (file.exists()) {
            file.delete();
        }
        file.mkdir();

        File outFile = new File(file, "intermediate" + ".ts");
        int n = 0;
        while (outFile.exists()) {
            n++;
            outFile = new File(file, "intermediate" + n + ".ts");
        }

        runSplitConcatTask(VideoCommands.toTs(input, outFile.getAbsolutePath()));
    }

    /**
     * Listener of the second merge pass; on failure it logs and calls cleanupTemp, and the
     * on-screen failure message comes only from FinalTaskListener.
     */
    class ConvertTsListener extends e.a.a.d_2 {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void a() {
            super.a();
        }

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            // Example with three videos: after 0.mp4 taskIndex is 1 and 1.mp4 starts; after 2.mp4
            // it is 3, equal to the size, so concatTsFiles runs. At most one of the two checks
            // holds.
            taskIndex++;
            // The same index-chaining runs here over the copies made in the first pass.
            // When the last one is done, the .ts files are concatenated.
            if (taskIndex < videoList.size()) {
                String path = new File(Utils.CONVERTED_DIR, taskIndex + ".mp4").getPath();
                convertToIntermediateTs(path);
            }
            if (taskIndex == videoList.size()) {
                concatTsFiles();
            }
        }

        @Override
        public void a(String message) {
            super.a(message);

        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            Log.e(logTag, "From ConvertTSFormatTask : " + message);
            cleanupTemp();
        }
    }

    private void runConvertTsTask(String[] command) {
        try {
            ffmpegTask = ffmpeg.a(command, new ConvertTsListener());
        } catch (Exception ignored) {
        }
    }

    /**
     * Filled only for MERGE, from the video_list extra; each item supplies a path and a duration
     * in milliseconds.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();

    /**
     * Must run before startProcessing, because runFfmpegFailTolerant's catch and the listeners
     * touch these views. MERGE_TWO, SPLIT and PNG show the plain progress bar and warning text;
     * every other job shows the circular percentage and time.
     */
    public void initViews() {
        progressText = findViewById(R.id.progress_text);
        circularSeekBar = findViewById(R.id.seek_bar);
        // Touch is off, so the circle only displays the progress the listeners set.
        circularSeekBar.setIsTouchEnabled(false);
        backArrow = findViewById(R.id.back_arrow);
        durationText = findViewById(R.id.duration_text);
        progressLayout = findViewById(R.id.progress_layout);
        progressBarLayout = findViewById(R.id.progressbar_layout);
        warningMessage = findViewById(R.id.warning_msg);
        progressBar = findViewById(R.id.progressbar);
        appIcon = findViewById(R.id.app_icon);

        if (operation.matches(Operation.MERGE_TWO)) {
            progressBarLayout.setVisibility(View.VISIBLE);
            warningMessage.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        } else if (operation.matches(Operation.SPLIT)) {
            progressBarLayout.setVisibility(View.VISIBLE);
            warningMessage.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        } else if (operation.matches(Operation.PNG)) {
            progressBarLayout.setVisibility(View.VISIBLE);
            warningMessage.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBarLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Joins three command arrays into one.
     *
     * @param cmd1 command one
     * @param cmd2 command two
     * @param cmd3 command three
     * @return joined command
     */
    public static String[] mergeCommandArgs(String[] cmd1, String[] cmd2, String[] cmd3) {
        // Example: lengths 1, 1 and 9 give an array of 11, with cmd2 starting at index 1 and cmd3
        // at index 2.
        String[] command = new String[cmd1.length + cmd2.length + cmd3.length];
        System.arraycopy(cmd1, 0, command, 0, cmd1.length);
        System.arraycopy(cmd2, 0, command, cmd1.length, cmd2.length);
        System.arraycopy(cmd3, 0, command, cmd1.length + cmd2.length, cmd3.length);
        return command;
    }

    /**
     * Joins three command arrays into one.
     *
     * @param cmd1 command one
     * @param cmd2 command two
     * @param cmd3 command three
     * @return joined command
     */
    public static String[] joinCommandArgs(String[] cmd1, String[] cmd2, String[] cmd3) {
        // Same layout as mergeCommandArgs; concatCopy passes 7 output options, for 9 arguments in
        // all.
        String[] command = new String[cmd1.length + cmd2.length + cmd3.length];
        System.arraycopy(cmd1, 0, command, 0, cmd1.length);
        System.arraycopy(cmd2, 0, command, cmd1.length, cmd2.length);
        System.arraycopy(cmd3, 0, command, cmd1.length + cmd2.length, cmd3.length);
        return command;
    }

    /**
     * SPLIT asks before leaving until cancelled is set. Other jobs leave at once, clearing the
     * keep-screen-on flag from onCreate, when ffmpeg is null or ffmpeg.a(ffmpegTask) returns
     * false; otherwise the cancel dialog is shown with the output file to delete. An empty
     * outputPath matches no branch, so back then does nothing.
     */
    @Override
    public void onBackPressed() {
        if (operation.matches(Operation.SPLIT)) {
            if (cancelled) {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                super.onBackPressed();
            } else
                showCancelDialog(getResources().getString(R.string.cancel_process_alert), null);
        } else if (ffmpeg == null || !ffmpeg.a(ffmpegTask)) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            super.onBackPressed();
        } else if (outputPath == null || !outputPath.isEmpty())
            // The first steps of a merge or a duet run before outputPath is chosen.
            showCancelDialog(getResources().getString(R.string.cancel_process_alert), outputPath == null ? null : new File(outputPath));
    }

    /**
     * Trim bounds from the min_range and max_range extras, read as longs and converted to int for
     * videoDuration.
     */
    long minRange, maxRange;
    /**
     * Cut point for MERGE_TWO, in the same milliseconds as videoDuration.
     */
    int splitDuration;

    /**
     * Duet's resize step; a failure to start goes to FinalTaskListener's failure handling.
     */
    private void convertFormatTask(String[] command) {
        try {
            ffmpegTask = ffmpeg.a(command, new ResizeTempListener());
        } catch (Exception e) {
            new FinalTaskListener().onFailure(e.toString());
        }
    }

    /**
     * Deletes a file or a directory with all its content.
     *
     * @param fileOrDirectory file or directory
     * @return true if everything was deleted
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        // Children go first because File.delete fails on a non-empty directory. The first child
        // that cannot be deleted stops the walk and returns false, leaving the rest in place.
        // list() gives null when the directory cannot be read, and then only the delete below is
        // tried.
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            if (children != null)
                for (String child : children)
                    if (!deleteRecursively(new File(fileOrDirectory, child)))
                        return false;
        }
        return fileOrDirectory.delete();
    }


    /**
     * Listener of the duet's resize step; it parses progress the same way as FinalTaskListener,
     * measured against the duet's videoDuration.
     */
    class ResizeTempListener extends e.a.a.d_2 {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void a() {
            super.a();
        }

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            // The second input is deleted once its resized copy exists; mergeDuet then reads only
            // tempFilePath for that side.
            File secondInput = new File(inputFilePath2);
            if (secondInput.exists()) {
                secondInput.delete();
            }
            mergeDuet();
        }

        @Override
        public void a(String message) {
            super.a(message);
            // ffmpeg reports progress as "time=HH:mm:ss.SS bitrate=..."
            int timeIndex = message.indexOf("time=");
            int bitrateIndex = message.indexOf(" bitrate");
            if (timeIndex != -1 && bitrateIndex != -1) {
                // Adding 5 skips "time=" itself, so elapsed holds only the clock text.
                timeIndex = timeIndex + 5;
                String elapsed = message.substring(timeIndex, bitrateIndex);
                if (!elapsed.equals("")) {
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date date = formatter.parse("1970-01-01 " + elapsed);
                        float convertedTime = date.getTime();
                        // The cast applies to convertedTime before the multiply, so the product
                        // uses int arithmetic: 30000 ms against 120000 gives 3000000 / 120000 =
                        // 25.
                        int progress = (int) convertedTime * 100 / videoDuration;
                        if (progress <= 100) {
                            circularSeekBar.setProgress(progress);
                            String progressString = progress + "%";
                            progressText.setText(String.format("%s", progressString));
                        }
                        String finalProgress = Utils.formatTime(VideoProgressActivity.this, (long) (convertedTime / 1000)) + " / " + Utils.formatTime(VideoProgressActivity.this, (videoDuration / 1000));
                        durationText.setText(String.format("%s", finalProgress));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            Log.e(logTag, "From ResizeTempVideoTask : " + message);
            cleanupTemp();
        }
    }

    /**
     * Listener of the split command: success starts reverseSplitVideos, and failure logs and
     * cleans up.
     */
    class ReverseSplitListener extends e.a.a.d_2 {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void a() {
            super.a();
        }

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            reverseSplitVideos();
        }

        @Override
        public void a(String message) {
            super.a(message);
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            Log.e(logTag, "From ReverseSplitVideoTask : " + message);
            cleanupTemp();
        }
    }


    /**
     * Walks fileList after loadSplitFiles has converted its first entry. Each success converts the
     * next reversed piece to .ts, and after the last one concatCopy joins them. Example with 3
     * pieces: indexes 1 and 2 start conversions, then 3 equals the size and concatCopy runs.
     */
    class SplitConcatListener extends e.a.a.d_2 {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void a() {
            super.a();
        }

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            taskIndex++;

            if (taskIndex < fileList.size()) {
                String converted = fileList.get(taskIndex);
                convertToTs(converted);
            }

            if (taskIndex == fileList.size()) {
                concatCopy();
            }
        }

        @Override
        public void a(String message) {
            super.a(message);
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            // cleanupTemp also deletes outputPath, which at this stage still holds the split
            // pattern name.
            cleanupTemp();
        }
    }

    /**
     * Listener of the first merge pass: chains the conversions of videoList into CONVERTED_DIR and
     * shows progress over the sum of all durations.
     */
    class VideoConvertListener extends e.a.a.d_2 {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void a() {
            super.a();
        }

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            taskIndex++;
            if (taskIndex < videoList.size()) {
                String path = new File(Utils.CONVERTED_DIR, taskIndex + ".mp4").getPath();
                convertForMerge(videoList.get(taskIndex).getPath(), path);
            }
            if (taskIndex == videoList.size()) {
                // Reset so ConvertTsListener can walk the same list from the first converted copy.
                taskIndex = 0;
                convertListToTs();
            }
        }

        @Override
        public void a(String message) {
            super.a(message);
            int timeIndex = message.indexOf("time=");
            int bitrateIndex = message.indexOf(" bitrate");
            if (timeIndex != -1 && bitrateIndex != -1) {
                timeIndex = timeIndex + 5;
                String elapsed = message.substring(timeIndex, bitrateIndex);
                if (!elapsed.equals("")) {
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date date = formatter.parse("1970-01-01 " + elapsed);
                        float convertedTime = date.getTime();

                        // add the durations of the videos already converted
                        if (taskIndex > 0)
                            for (int i = 0; i < taskIndex; i++)
                                convertedTime += (float) videoList.get(i).getDuration();

                        // Example: clips of 60000 and 40000 ms with the second at 20000 ms give
                        // 20000 + 60000 = 80000, and times 100 over 100000 that is 80.
                        int progress = (int) convertedTime * 100 / videoDuration;

                        if (progress <= 100) {
                            circularSeekBar.setProgress(progress);
                            String progressString = progress + "%";
                            progressText.setText(String.format("%s", progressString));
                        }

                        String finalProgress = Utils.formatTime(VideoProgressActivity.this, (long) (convertedTime / 1000)) + " / " + Utils.formatTime(VideoProgressActivity.this, (videoDuration / 1000));
                        durationText.setText(String.format("%s", finalProgress));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            cleanupTemp();
        }
    }

    /**
     * Listener of every job's last command; it also serves as the failure handler when starting a
     * first step throws.
     */
    class FinalTaskListener extends e.a.a.d_2 {
        @Override
        public void onStart() {
            super.onStart();
        }


        @Override
        public void a() {
            super.a();
            // Once set here, cancelled lets onBackPressed leave a SPLIT job without the dialog.
            cancelled = true;

        }

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            // Temp directories are removed before the result is registered; finished outputs are
            // not touched.
            cleanupFiles();

            // MERGE_TWO registers two files, and insertVideoMedia takes the title from fileName,
            // so fileName is switched to each part's name before each call. The first file gets
            // splitDuration and the second the rest: 90000 in total, split at 30000, gives 30000
            // and 60000.
            if (operation.matches(Operation.MERGE_TWO)) {
                int firstDuration = videoDuration;
                int secondDuration = splitDuration;
                int lastDuration = firstDuration - secondDuration;
                fileName = fileName1;
                insertVideoMedia(outputPath, secondDuration);
                fileName = fileName2;
                insertVideoMedia(secondOutputPath, lastDuration);
            } else if (!operation.matches(Operation.PNG) && !operation.matches(Operation.GIF)) {
                if (operation.matches(Operation.CONVERT_FORMAT))
                    insertAudioMedia(outputPath, videoDuration);
                else {
                    // The resized temp copy is no longer needed once the duet output is written.
                    if (operation.matches(Operation.DUET)) {
                        File ft = new File(tempFilePath);
                        if (ft.exists())
                            ft.delete();
                    }
                    insertVideoMedia(outputPath, videoDuration);
                }
            }
            // openResultPlayer finishes this activity on each path that starts a viewer.
            openResultPlayer();
        }

        @Override
        public void a(String message) {
            super.a(message);
            // Reads the text between time= and the following bitrate field. time=00:00:30.00,
            // parsed with the 1970-01-01 UTC prefix, gives 30000 ms. Lines missing either marker
            // change nothing, and parse errors are caught below.
            int timeIndex = message.indexOf("time=");
            int bitrateIndex = message.indexOf(" bitrate");
            if (timeIndex != -1 && bitrateIndex != -1) {
                timeIndex = timeIndex + 5;
                String elapsed = message.substring(timeIndex, bitrateIndex);
                if (!elapsed.equals("")) {
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                        Date date = formatter.parse("1970-01-01 " + elapsed);
                        float convertedTime = date.getTime();

                        int progress = (int) convertedTime * 100 / videoDuration;
                        // Values above 100, which come when the output runs longer than
                        // videoDuration, are not shown; the time text still updates.
                        if (progress <= 100) {
                            circularSeekBar.setProgress(progress);
                            String progressString = progress + "%";
                            progressText.setText(String.format("%s", progressString));
                        }

                        String finalProgress = Utils.formatTime(VideoProgressActivity.this, (long) (convertedTime / 1000)) + " / " + Utils.formatTime(VideoProgressActivity.this, (videoDuration / 1000));
                        durationText.setText(String.format("%s", finalProgress));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Also the direct handler when a first step fails to start: cleans up, sets cancelled, and
         * swaps the progress view for the failure text and the app icon.
         */
        @Override
        public void onFailure(String message) {
            super.onFailure(message);

            Log.e(logTag, message);
            cleanupTemp();
            cancelled = true;

            progressBar.setVisibility(View.GONE);
            appIcon.setVisibility(View.VISIBLE);
            warningMessage.setVisibility(View.VISIBLE);

            warningMessage.setText(getResources().getString(R.string.fail_message));
            progressBarLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the five temp directories, the merge's converted copies among them, are removed.
     * Finished outputs stay. This runs on success as well as on cancel.
     */
    public void cleanupFiles() {
        // Each directory is checked first; deleteRecursively on a missing path would only return
        // false.
        File uriPath = new File(Utils.MERGE_TEMP_DIR);
        if (uriPath.exists())
            deleteRecursively(uriPath);

        File uri = new File(Utils.SPLIT_DIR);
        if (uri.exists())
            deleteRecursively(uri);

        File rev = new File(Utils.REVERSE_DIR);
        if (rev.exists())
            deleteRecursively(rev);

        File conc = new File(Utils.CONCAT_DIR);
        if (conc.exists())
            deleteRecursively(conc);

        File converted = new File(Utils.CONVERTED_DIR);
        if (converted.exists())
            deleteRecursively(converted);
    }


    /**
     * Registers a finished file. The title comes from the fileName field rather than from uri, so
     * callers set fileName first. DATE_ADDED is in seconds and the MIME type is always video/mp4,
     * and the Uri that insert returns is then broadcast for the media scanner.
     */
    private void insertVideoMedia(String uri, float duration) {
        ContentValues values = new ContentValues();
        long current = System.currentTimeMillis();
        values.put(MediaStore.Video.Media.TITLE, fileName);
        values.put(MediaStore.Video.Media.DATE_ADDED, (int) (current / 1000));
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, uri);
        values.put(MediaStore.Video.Media.DURATION, duration);
        // Only RESIZE knows the output size, from the width and height extras.
        if (operation.matches(Operation.RESIZE)) {
            values.put(MediaStore.Video.Media.HEIGHT, videoHeight);
            values.put(MediaStore.Video.Media.WIDTH, videoWidth);
        }
        Uri newuri = this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newuri));
    }

    /**
     * Audio counterpart used for CONVERT_FORMAT: marks the entry as music, puts the app name in
     * artist and album, and always uses audio/mpeg.
     */
    protected void insertAudioMedia(String uri, float duration) {
        ContentValues values = new ContentValues();
        long current = System.currentTimeMillis();
        values.put(MediaStore.Audio.Media.TITLE, fileName);
        values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.DATA, uri);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.ALBUM, getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.DURATION, duration);
        Uri newuri = this.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newuri));
    }

    /**
     * The video_type extra picks one of four commands, 4, 3, 2h or 2v, and 2h passes the same
     * input as both sides of mergeSideBySide. Any other value starts no command, so no progress
     * ever appears.
     */
    public void convertByVideoType(String videoType) {
        File uriPath = new File(Utils.VIDEO_TYPE_DIR);
        String ext = "." + fileExtension;
        File outputFile = new File(uriPath, fileName + ext);
        int n = 0;
        while (outputFile.exists()) {
            n++;
            outputFile = new File(uriPath, fileName + n + ext);
        }
        outputPath = outputFile.getAbsolutePath();
        Log.e(logTag, "inputFilePath : " + inputFilePath);
        Log.e(logTag, "outputPath : " + outputPath);
        if (videoType.matches("4"))
            runFfmpegFailTolerant(VideoCommands.toVideoType4(inputFilePath, outputPath));
        else if (videoType.matches("3"))
            runFfmpegFailTolerant(VideoCommands.toVideoType3(inputFilePath, outputPath));
        else if (videoType.matches("2h"))
            runFfmpegFailTolerant(VideoCommands.mergeSideBySide(inputFilePath, inputFilePath, outputPath));
        else if (videoType.matches("2v"))
            runFfmpegFailTolerant(VideoCommands.toVideoType2v(inputFilePath, outputPath));
    }

    /**
     * Reuses the permission dialog layout as a yes/no prompt. Yes passes ffmpegTask to ffmpeg.b,
     * removes the temp directories, deletes file when one is given and finishes; no and the close
     * image only dismiss. Touching outside does not dismiss it.
     */
    public void showCancelDialog(String message, File file) {
        Dialog permissionDialog = new Dialog(this, R.style.CustomDialogStyle);
        permissionDialog.setContentView(R.layout.layout_dialog_permission);
        permissionDialog.setCanceledOnTouchOutside(false);

        if (permissionDialog.getWindow() != null)
            permissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView messageText = permissionDialog.findViewById(R.id.message_text);
        TextView yesText = permissionDialog.findViewById(R.id.ok_text);
        TextView noText = permissionDialog.findViewById(R.id.cancel_text);
        ImageView cancelImage = permissionDialog.findViewById(R.id.cancel_image);

        yesText.setText(getResources().getString(R.string.yes));
        noText.setText(getResources().getString(R.string.no));
        noText.setVisibility(View.VISIBLE);

        messageText.setText(message);

        cancelImage.setOnClickListener(v -> permissionDialog.dismiss());

        noText.setOnClickListener(v -> permissionDialog.dismiss());

        yesText.setOnClickListener(v -> {
            permissionDialog.dismiss();
            ffmpeg.b(ffmpegTask);
            cleanupFiles();
            if (file != null)
                if (file.exists())
                    file.delete();
            finish();
        });

        permissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionUtils, which startOperation gave permissionListener.
        PermissionUtils.onRequestResult(requestCode, grantResults);
    }

    /**
     * Reads the extras for the requested operation into fields and creates its output directories,
     * then builds the views, gets ffmpeg and starts the job, in that order, since the job uses
     * both. The banner views are looked up after the job starts; onStart, onResume and onClick,
     * which run later, are the only places that use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the job runs; onBackPressed clears the flag.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.layout_video_progress_activity);

        if (getIntent().getExtras() != null) {

            operation = getIntent().getStringExtra(Operation.EXTRA_OPERATION);

            if (!operation.isEmpty()) {
                if (operation.matches(Operation.MERGE)) {
                    AppController.createDirectory(Utils.MERGE_DIR);
                    AppController.createDirectory(Utils.MERGE_TEMP_DIR);
                    // MERGE takes the list of items and uses the first video's extension; no
                    // duration extra is read, because processMergeList sums one.
                    videoList = getIntent().getParcelableArrayListExtra("video_list");
                    fileName = getIntent().getStringExtra("file_name");
                    fileExtension = Utils.getExtension(videoList.get(0).getPath());

                } else if (operation.matches(Operation.TRIM)) {
                    AppController.createDirectory(Utils.TRIM_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    // TRIM reads no duration extra; trimVideo derives the length from the range.
                    minRange = getIntent().getExtras().getLong("min_range");
                    maxRange = getIntent().getExtras().getLong("max_range");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.CONVERT)) {
                    AppController.createDirectory(Utils.CONVERT_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    outputFormat = getIntent().getStringExtra("output_format");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.TRIM_RANGE)) {
                    AppController.createDirectory(Utils.TRIM_RANGE_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    minRange = getIntent().getExtras().getLong("min_range");
                    maxRange = getIntent().getExtras().getLong("max_range");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.MERGE_TWO)) {
                    AppController.createDirectory(Utils.MERGE_TWO_DIR);
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    fileName1 = getIntent().getStringExtra("file_name_1");
                    fileName2 = getIntent().getStringExtra("file_name_2");
                    // splitDuration and the total video_duration together give both parts'
                    // lengths.
                    splitDuration = getIntent().getExtras().getInt("split_duration");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.SPEED)) {
                    AppController.createDirectory(Utils.SPEED_DIR);
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    fileName = getIntent().getStringExtra("file_name");
                    speed = getIntent().getExtras().getFloat("speed");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.CONVERT_FORMAT)) {
                    AppController.createDirectory(Utils.CONVERT_FORMAT_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    outputFormat = getIntent().getStringExtra("output_format");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.COMPRESS)) {
                    AppController.createDirectory(Utils.COMPRESS_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.RESIZE)) {
                    AppController.createDirectory(Utils.RESIZE_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    videoHeight = getIntent().getExtras().getInt("height");
                    videoWidth = getIntent().getExtras().getInt("width");
                    originalHeight = getIntent().getExtras().getInt("original_height");
                    originalWidth = getIntent().getExtras().getInt("original_width");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.GIF)) {
                    AppController.createDirectory(Utils.GIF_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    frameHeight = getIntent().getExtras().getInt("height");
                    frameWidth = getIntent().getExtras().getInt("width");
                    minValue = getIntent().getExtras().getInt("min_value");
                    maxValue = getIntent().getExtras().getInt("max_value");
                    frameRate = getIntent().getStringExtra("frame_per_rate");
                    fileExtension = Utils.getExtension(inputFilePath);
                    // Overrides the video_duration read above with the clip length, so progress is
                    // measured against the GIF span.
                    videoDuration = maxValue - minValue;
                } else if (operation.matches(Operation.PNG)) {
                    AppController.createDirectory(Utils.PNG_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.VIDEO_TYPE)) {
                    AppController.createDirectory(Utils.VIDEO_TYPE_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    videoType = getIntent().getStringExtra("video_type");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.ROTATE)) {
                    AppController.createDirectory(Utils.ROTATE_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    rotateFormat = getIntent().getStringExtra("rotate_format");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.CROP)) {
                    AppController.createDirectory(Utils.CROP_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.SPLIT)) {
                    // SPLIT needs four directories: the pieces, the reversed pieces, the .ts
                    // pieces and the final output.
                    AppController.createDirectory(Utils.MERGE_OUTPUT_DIR);
                    AppController.createDirectory(Utils.SPLIT_DIR);
                    AppController.createDirectory(Utils.REVERSE_DIR);
                    AppController.createDirectory(Utils.CONCAT_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.COPY)) {
                    AppController.createDirectory(Utils.COPY_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.VOLUME)) {
                    AppController.createDirectory(Utils.VOLUME_DIR);
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    fileName = getIntent().getStringExtra("file_name");
                    volume = getIntent().getExtras().getFloat("volume");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.MIRROR)) {
                    AppController.createDirectory(Utils.MIRROR_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.BLACK_WHITE)) {
                    AppController.createDirectory(Utils.BLACK_WHITE_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                } else if (operation.matches(Operation.DUET)) {
                    AppController.createDirectory(Utils.DUET_DIR);
                    AppController.createDirectory(Utils.DUET_TEMP_DIR);
                    fileName = getIntent().getStringExtra("file_name");
                    inputFilePath = getIntent().getStringExtra("input_file_path");
                    // DUET has two inputs; the second is scaled to the width and height extras.
                    inputFilePath2 = getIntent().getStringExtra("input_file_path2");
                    videoHeight = getIntent().getExtras().getInt("height");
                    videoWidth = getIntent().getExtras().getInt("width");
                    videoDuration = getIntent().getExtras().getInt("video_duration");
                    fileExtension = Utils.getExtension(inputFilePath);
                }
            }
        }

        initViews();
        initFfmpeg();
        startProcessing();
        setupBackButton();

        appIconBanner = findViewById(R.id.imgAppIconbanner);
        appIconBanner.setOnClickListener(this);
        appNameBanner = findViewById(R.id.txtAppNamebanner);
        appNameBanner.setOnClickListener(this);
        descriptionBanner = findViewById(R.id.txtDescriptionbanner);
        descriptionBanner.setOnClickListener(this);
        installButton = findViewById(R.id.btnInstall2);
        installButton.setOnClickListener(this);
        ratingBanner = findViewById(R.id.txtRatingbanner);
        ratingBanner.setOnClickListener(this);
        installsBanner = findViewById(R.id.txtInstallsbanner);
        installsBanner.setOnClickListener(this);
        promoBanner = findViewById(R.id.qctbanner);
        promoBanner.setOnClickListener(this);
    }

    /**
     * Only the banner layout's id counts a click and opens promoAd's link; the other banner views
     * share this handler but match no id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qctbanner) {
            AdCounter.clickCount += 1;
            if (promoAd != null && promoAd.getUrl() != null) {
                AdClicker.openLink(this, promoAd.getUrl());
            }
        }
    }

    /**
     * Shows the next cached promo: AdCounter.promoIndex advances and wraps, so with three ads it
     * goes 0, 1, 2, 0. An empty icon hides the banner, and the description is cut at its first
     * period, so "Fast editor. Free." shows "Fast editor". An empty list makes get throw, which
     * onResume catches.
     */
    private void loadPromoBanner() {
        promoAd = AdCache.adList.get(AdCounter.promoIndex);
        AdCounter.promoIndex += 1;
        if (AdCounter.promoIndex == AdCache.adList.size()) {
            AdCounter.promoIndex = 0;
        }
        if (!promoAd.getIcon().isEmpty()) {
            String iconUrl = "http://promo.example/" + promoAd.getIcon();
            Glide.with(getApplicationContext()).load(iconUrl).into(appIconBanner);
        } else {
            promoBanner.setVisibility(View.GONE);
        }
        if (!promoAd.getAppName().isEmpty()) {
            appNameBanner.setText(promoAd.getAppName());
        }
        ratingBanner.setText(promoAd.getRating());
        installsBanner.setText(promoAd.getInstalls());
        if (!promoAd.getDescription().isEmpty()) {
            String[] parts = promoAd.getDescription().split("\\.");
            if (!parts[0].isEmpty()) {
                descriptionBanner.setText(parts[0]);
            }
        }
    }

    /**
     * Refreshes the promo content each time the screen returns, when there is network and a cached
     * response; any exception is swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (NetworkChecker.isNetworkAvailable()) {
                if (AdCache.adResponse != null) {
                    loadPromoBanner();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * adView is looked up here because onStop empties it. Each start adds one banner from the
     * rotation, or hides adView without network.
     */
    @Override
    public void onStart() {
        super.onStart();
        adView = findViewById(R.id.adView);
        try {
            if (NetworkChecker.isNetworkAvailable()) {
                rotateAdBanner();
            } else
                adView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Removing the views keeps the next onStart from stacking a second banner on top of this one;
     * the catch covers a null adView.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            adView.removeAllViews();
        } catch (Exception ignored) {
        }
    }
}
