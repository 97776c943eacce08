/*
 * Robolectric tests of three jobs run through the real ffmpeg: the boomerang, started from the
 * menu, and the merge and copy jobs of VideoProgressActivity, started directly with their extras.
 * Each test reads the output path from the VideoPlayerActivity that opens next, then checks the
 * file with ffprobe and with decoded frames from TestSupport. Two tests press back while a job
 * runs and confirm the cancel dialog.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.clip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.distance;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.duration;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.frame;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.next;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.probe;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.Arrays;

import lib.video.editor.core.model.media.VideoItem;
import lib.video.editor.core.util.Operation;
import lib.video.editor.core.util.Utils;
import video.editor.common.media.util.Constants;

@RunWith(RobolectricTestRunner.class)
public class BoomerangMergeCopyTest {
    @Before
    public void setUp() throws Exception {
        // Each test gets empty storage, a fresh media store and a reset ad state, so files and
        // media rows from one test never leak into the next.
        TestSupport.setUp();
    }

    /** The boomerang screen, started from the menu with the picked clip. */
    private static BoomerangVideoProgressActivity startBoomerang() throws Exception {
        FrontMenuActivity menu = Robolectric.buildActivity(FrontMenuActivity.class).setup().get();
        // Pressing the boomerang entry opens the picker, which is checked to be
        // PicsSelectActivity.
        TestSupport.click(menu, R.id.menu_boomerang);
        PicsSelectActivity picker = next(menu, PicsSelectActivity.class);
        PicsSelectActivityTest.pick(picker, "Camera", "clip.mp4");
        // The picker's result is handed back to the menu as its activity result, and this is what
        // makes the menu start the boomerang screen.
        shadowOf(menu).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return next(menu, BoomerangVideoProgressActivity.class);
    }

    @Test
    public void boomerangPlaysTheClipThenBackwardsWithoutSound() throws Exception {
        // A 3-second 160x120 clip is entered into the media store, so the picker lists it under
        // "Camera".
        File in = deviceClip("DCIM/Camera", "clip.mp4", 3, 160, 120);
        VideoPlayerActivity player = next(startBoomerang(), VideoPlayerActivity.class);
        assertEquals(Constants.SOURCE_BOOMERANG, player.mode);
        File out = new File(player.playPath);
        assertEquals("clip.mp4", out.getName());
        // Three seconds forward and three seconds backward make six, with 0.15 s of slack for
        // encoding.
        assertEquals(6.0, duration(out), 0.15);
        // An empty answer means the output has no audio stream at all.
        assertEquals("", probe(out, "stream=codec_type", "a"));
        // Output 4.5 s lies 1.5 s into the reversed half, which shows input second 3.0 − 1.5 =
        // 1.5. That frame must be nearer to input 1.5 s than to input 2.0 s.
        assertTrue(distance(frame(out, 4.5), frame(in, 1.5)) < distance(frame(out, 4.5), frame(in, 2.0)));
        // The forward half shows the input unchanged, allowing a mean byte difference below 8 for
        // encoding loss.
        assertTrue(distance(frame(out, 1.0), frame(in, 1.0)) < 8);
    }

    @Test
    public void backWhileABoomerangStepRunsAsksToCancel() throws Exception {
        deviceClip("DCIM/Camera", "clip.mp4", 3, 160, 120);
        BoomerangVideoProgressActivity boomerang = startBoomerang();
        // Back is pressed right after setup, while the first boomerang step is still running.
        boomerang.onBackPressed();
        assertEquals(boomerang.getString(R.string.cancel_process_alert),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        assertTrue(boomerang.isFinishing());
    }

    private static VideoProgressActivity startMerge(File dir) throws Exception {
        // VideoItem durations are in milliseconds and match the clips' lengths of 3 s and 4 s.
        ArrayList<VideoItem> list = new ArrayList<>(Arrays.asList(
                new VideoItem(clip(new File(dir, "a.mp4"), 3, 160, 120).getPath(), "a.mp4", 3000),
                new VideoItem(clip(new File(dir, "b.mp4"), 4, 160, 120).getPath(), "b.mp4", 4000)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoProgressActivity.class)
                .putExtra(Operation.EXTRA_OPERATION, Operation.MERGE)
                .putParcelableArrayListExtra("video_list", list)
                .putExtra("file_name", "joined");
        return Robolectric.buildActivity(VideoProgressActivity.class, intent).setup().get();
    }

    @Test
    public void mergeJoinsTheListedVideos() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A 2-second file is made beside the inputs under a.mp4's name with "1" appended, before
        // the job starts.
        File neighbour = clip(new File(dir, "a1.mp4"), 2, 160, 120);
        File out = new File(next(startMerge(dir), VideoPlayerActivity.class).playPath);
        // The output goes to MERGE_DIR, named after the "file_name" extra plus ".mp4".
        assertEquals(new File(Utils.MERGE_DIR, "joined.mp4"), out);
        // 3 s plus 4 s gives 7 s, with 0.2 s of slack.
        assertEquals(7.0, duration(out), 0.2);
        // The user's files beside the inputs stay as they were, and no copy is left there.
        assertEquals(2.0, duration(neighbour), 0.1);
        // The same pattern for b.mp4 must not show up after the merge.
        assertFalse(new File(dir, "b1.mp4").exists());
    }

    @Test
    public void backDuringTheFirstMergePassAsksToCancel() throws Exception {
        VideoProgressActivity merge = startMerge(RuntimeEnvironment.getApplication().getCacheDir());
        merge.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        assertTrue(merge.isFinishing());
    }

    @Test
    public void copyGivesAnEqualClipInTheCopyFolder() throws Exception {
        File in = clip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.mp4"), 2, 160, 120);
        // The copy job is given the clip and its length of 2000 ms.
        VideoProgressActivity copy = VideoProgressActivityTest.start(Operation.COPY, in, 2000);
        File out = new File(next(copy, VideoPlayerActivity.class).playPath);
        assertEquals(new File(Utils.COPY_DIR, "result.mp4"), out);
        // A stream copy does not encode again, so the decoded frames must be byte for byte equal.
        assertArrayEquals(frame(in, 1.0), frame(out, 1.0));
        // The durations are compared as ffprobe's text, so they must match exactly.
        assertEquals(probe(in, "format=duration", "v:0"), probe(out, "format=duration", "v:0"));
    }
}
