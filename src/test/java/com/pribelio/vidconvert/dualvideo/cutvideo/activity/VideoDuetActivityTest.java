/*
 * One end-to-end test of the duet tool. It grants camera permission, taps record and checks that a
 * video-capture request was started whose output extra names the screen's recording file. It then
 * writes a clip into that file as a camera app would and delivers the result. The job runs through
 * the progress screen to the player. The output must set the chosen portrait video and the
 * recording side by side, keep the chosen video's frame rate and leave no recording file behind.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.clip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.click;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.describe;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.next;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoDuetActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void theRecordingIsSetBesideTheChosenVideo() throws Exception {
        // A portrait 240x320 clip of three seconds; its height of 320 is the height the output is
        // checked against.
        describe(deviceClip("DCIM/Camera", "clip.mp4", 3, 240, 320), 240, 320, 3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        VideoDuetActivity duet = PicsSelectActivityTest.openTool(R.id.menu_duet, VideoDuetActivity.class);

        click(duet, R.id.record_btn);
        ShadowActivity.IntentForResult request = shadowOf(duet).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, request.intent.getAction());
        // The same intent is also the next started activity, so the request went out through the
        // normal start path.
        assertEquals(request.intent, shadowOf(duet).getNextStartedActivity());
        // The camera app records a clip into the file behind the output it was given.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File recording = duet.recording;
        // The extra's last path segment must match the file name of the screen's recording field,
        // so the clip written below lands where the screen looks.
        assertEquals(output.getLastPathSegment(), recording.getName());
        // Phones record at 30 frames a second; the chosen video has 25.
        clip(recording, 4, 360, 480, 30);
        // Delivering RESULT_OK with an empty intent is what sets the job going; the screen uses
        // its own recording file, not data in the result.
        shadowOf(duet).receiveResult(request.intent, Activity.RESULT_OK, new Intent());

        VideoPlayerActivity player = next(next(duet, VideoProgressActivity.class), VideoPlayerActivity.class);
        File out = new File(player.playPath);
        // No name is entered in this flow, so the output takes the fixed name duetVideo1.mp4.
        assertEquals("duetVideo1.mp4", out.getName());
        // 480 matches the chosen video's 240 plus the 360x480 recording scaled to height 320,
        // which is 360 * 320 / 480 = 240 wide; the rate must be 25/1 from the chosen video, not
        // the recording's 30.
        assertEquals("480\n320\n25/1", probe(out, "stream=width,height,r_frame_rate", "v:0"));
        // The recording is deleted once the job is done.
        assertFalse(recording.exists());
    }
}
