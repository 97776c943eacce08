/*
 * Robolectric tests for the job screens. They cover how the progress screen turns ffmpeg status
 * lines into its percent and time labels, and how it and the effects render screen react to an
 * input that is not a video. A last test cancels a long job with the back key. start builds the
 * progress screen straight from an intent carrying the operation, the input path, a fixed output
 * name of result and the length in milliseconds, skipping the menu and the picker. The failure
 * tests write a short text file named broken.mp4 into the cache directory, wait for the failure
 * view and check that no further screen was started.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.clip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import lib.video.editor.core.util.Operation;
import lib.video.editor.core.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class VideoProgressActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * duration is in milliseconds; the percent and total time shown are checked against it.
     */
    static VideoProgressActivity start(String operation, File input, int duration) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoProgressActivity.class)
                .putExtra(Operation.EXTRA_OPERATION, operation)
                .putExtra("input_file_path", input.getPath())
                .putExtra("file_name", "result")
                .putExtra("video_duration", duration);
        return Robolectric.buildActivity(VideoProgressActivity.class, intent).setup().get();
    }

    @Test
    public void progressComesFromFfmpegTimeLines() throws Exception {
        File in = deviceClip("DCIM/Camera", "clip.mp4", 2, 160, 120);
        VideoProgressActivity progress = start(Operation.BLACK_WHITE, in, 2000);
        // The line passed to a contains time=00:00:01.00; with a 2000 ms length the labels must
        // then read 1000 / 2000 = 50% and 00:01 / 00:02.
        progress.new FinalTaskListener().a("frame=   25 fps=0.0 q=28.0 size=  10kB time=00:00:01.00 bitrate= 81.9kbits/s speed=2x");
        assertEquals("50%", progress.progressText.getText().toString());
        assertEquals("00:01 / 00:02", progress.durationText.getText().toString());
        // The job runs to its end here, so that its output is not written during the next test.
        TestSupport.next(progress, VideoPlayerActivity.class);
    }

    @Test
    public void aFailedJobShowsTheFailureMessage() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        Files.write(broken.toPath(), "not a video".getBytes());
        VideoProgressActivity progress = start(Operation.BLACK_WHITE, broken, 2000);
        String failure = progress.getString(R.string.fail_message);
        // Waits until the warning text equals the failure string, since the job fails on its own
        // thread.
        waitUntil(() -> failure.equals(progress.warningMessage.getText().toString()));
        assertEquals(View.VISIBLE, progress.progressBarLayout.getVisibility());
        // On failure the progress bar layout stays visible while the progress layout is hidden.
        assertEquals(View.GONE, progress.progressLayout.getVisibility());
        assertNull(shadowOf(progress).getNextStartedActivity());
    }

    @Test
    public void aFailedEffectRenderShowsItsFailureView() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        Files.write(broken.toPath(), "not a video".getBytes());
        // The render screen reads its own extra names: effect_name, video_path, video_duration and
        // file_name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEffectsProgressActivity.class)
                .putExtra("effect_name", AppController.getEffectName("t_4"))
                .putExtra("video_path", broken.getPath())
                .putExtra("video_duration", 2000)
                .putExtra("file_name", "inverted");
        VideoEffectsProgressActivity render = Robolectric.buildActivity(VideoEffectsProgressActivity.class, intent).setup().get();
        waitUntil(() -> render.findViewById(R.id.fail_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, render.findViewById(R.id.progress_layout).getVisibility());
        assertNull(shadowOf(render).getNextStartedActivity());
    }

    @Test
    public void backWhileRunningAsksThenStopsAndCleansUp() throws Exception {
        // Twenty seconds at 640x480, so the job is still running when back is pressed.
        File in = clip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4"), 20, 640, 480);
        VideoProgressActivity progress = start(Operation.BLACK_WHITE, in, 20000);
        // Made ahead of time so the test can check that cancelling removes it.
        new File(Utils.SPLIT_DIR).mkdirs();
        progress.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(progress.getString(R.string.cancel_process_alert), ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        // Pressing OK confirms the cancel.
        dialog.findViewById(R.id.ok_text).performClick();
        assertTrue(progress.isFinishing());
        assertFalse(new File(progress.outputPath).exists());
        // Both the partial output and the split directory must be gone at once.
        assertFalse(new File(Utils.SPLIT_DIR).exists());
        // After a wait and a step, the stopped job must not have started the player or written its
        // output again.
        Thread.sleep(1500);
        TestSupport.step();
        assertNull(shadowOf(progress).getNextStartedActivity());
        assertFalse(new File(progress.outputPath).exists());
    }
}
