/*
 * Robolectric tests for the tools that open the shared preview screen: mute, thumbnail, combine,
 * mirror, reverse and black-and-white, plus the name dialog's refusal of an empty name. Each test
 * writes its own clip length and size into the camera folder. runMode then opens the tool from a
 * menu entry, presses the preview's button, enters a name and follows the progress screen to the
 * screen class the caller asks for. Outputs are checked with ffmpeg probes and raw RGB frames:
 * size, length, silence, a PNG signature, mirrored halves, reversed order or the lack of colour.
 * The combine test walks the menu's type dialog by hand, making one full pass per type.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.click;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.distance;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.duration;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.enterName;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.frame;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.next;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.probe;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import lib.video.editor.core.util.Operation;

@RunWith(RobolectricTestRunner.class)
public class VideoMuteActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** The preview's button, then the name, then the job; gives the screen showing the result. */
    static <T extends android.app.Activity> T runMode(int entry, String name, Class<T> result) throws Exception {
        // Every entry used here opens VideoMuteActivity, whatever the tool.
        VideoMuteActivity preview = PicsSelectActivityTest.openTool(entry, VideoMuteActivity.class);
        click(preview, R.id.mute_btn);
        enterName(name);
        // The result class is a parameter because the thumbnail job ends on the gif screen rather
        // than the player.
        return next(next(preview, VideoProgressActivity.class), result);
    }

    private static File output(VideoPlayerActivity player) {
        return new File(player.playPath);
    }

    @Test
    public void muteKeepsTheLengthAndSilencesTheSound() throws Exception {
        deviceClip("DCIM/Camera", "clip.mp4", 2, 320, 240);
        File out = output(runMode(R.id.menu_mute, "quiet", VideoPlayerActivity.class));
        // The entered name becomes the output file name with .mp4 added.
        assertEquals("quiet.mp4", out.getName());
        assertEquals(2.0, duration(out), 0.1);
        String volume = run("ffmpeg", "-i", out.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // ffmpeg's volumedetect output must report a maximum of -91 dB or negative infinity;
        // anything else fails with the whole output as the message.
        assertTrue(volume, volume.contains("max_volume: -91") || volume.contains("max_volume: -inf"));
    }

    @Test
    public void thumbnailIsAPngShownByTheGifScreen() throws Exception {
        deviceClip("DCIM/Camera", "clip.mp4", 2, 320, 240);
        VideoGifPlayActivity shown = runMode(R.id.menu_video_thumbnail, "cover", VideoGifPlayActivity.class);
        File png = new File(shown.getIntent().getStringExtra("input_file_path"));
        byte[] head = Files.readAllBytes(png.toPath());
        // Bytes 1 to 3 of the PNG signature are the ASCII letters PNG; byte 0 is not ASCII, so it
        // is skipped.
        assertEquals("PNG", new String(head, 1, 3));
        // The gif screen is told by the operation extra that it is showing a PNG.
        assertEquals(Operation.PNG, shown.getIntent().getStringExtra(Operation.EXTRA_OPERATION));
    }

    @Test
    public void combineLaysOutTheCopiesOfEachVideoType() throws Exception {
        deviceClip("DCIM/Camera", "clip.mp4", 1, 160, 120);
        // For a 160x120 clip: 2h doubles the width to 320x120, 2v doubles the height to 160x240, 3
        // triples the width to 480x120, and 4 is a two-by-two grid of 320x240. The first item of
        // each pair is only the assertion message.
        String[][] expected = {{"2h", "320x120"}, {"2v", "160x240"}, {"3", "480x120"}, {"4", "320x240"}};
        for (int type = 0; type < expected.length; type++) {
            // A fresh menu for each pass, so each type starts from its own dialog.
            FrontMenuActivity menu = Robolectric.buildActivity(FrontMenuActivity.class).setup().get();
            click(menu, R.id.menu_combine_video);
            ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The list position is the type index, so the order of expected must follow the
            // dialog's order.
            types.performItemClick(null, type, type);
            TestSupport.step();
            PicsSelectActivity picker = next(menu, PicsSelectActivity.class);
            PicsSelectActivityTest.pick(picker, "Camera", "clip.mp4");
            VideoMuteActivity preview = next(picker, VideoMuteActivity.class);
            click(preview, R.id.mute_btn);
            enterName("grid");
            File out = output(next(next(preview, VideoProgressActivity.class), VideoPlayerActivity.class));
            // probe's two lines are joined with x to compare with strings such as 320x240.
            assertEquals(expected[type][0], expected[type][1], probe(out, "stream=width,height", "v:0").replace("\n", "x"));
        }
    }

    @Test
    public void mirrorShowsTheLeftHalfMirroredOnTheRight() throws Exception {
        // 854 is even, so each row splits into two halves of 427 pixels.
        deviceClip("DCIM/Camera", "clip.mp4", 1, 854, 480);
        File out = output(runMode(R.id.menu_mirror_effect, "mirror", VideoPlayerActivity.class));
        assertEquals("854\n480", probe(out, "stream=width,height", "v:0"));
        byte[] rgb = frame(out, 0.5);
        long difference = 0;
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 427; x++) {
                for (int c = 0; c < 3; c++) {
                    // Pixels are packed as RGB, three bytes each; column x on the left is compared
                    // with column 853 - x on the right, so 0 pairs with 853 and 426 with 427.
                    difference += Math.abs((rgb[(y * 854 + x) * 3 + c] & 255) - (rgb[(y * 854 + 853 - x) * 3 + c] & 255));
                }
            }
        }
        // The mean channel difference over the compared half must stay below 6.
        assertTrue("mean difference " + difference / (480 * 427 * 3.0), difference / (480 * 427 * 3.0) < 6);
    }

    @Test
    public void reverseStartsWithTheLastFrameAlsoWithTenPiecesOrMore() throws Exception {
        File in = deviceClip("DCIM/Camera", "clip.mp4", 11, 160, 120);
        File out = output(runMode(R.id.menu_reverse_video, "back", VideoPlayerActivity.class));
        // The reversed output must keep the eleven seconds, within 0.3 s.
        assertEquals(11.0, duration(out), 0.3);
        byte[] first = frame(out, 0);
        // The first output frame must be closer to the input's frame just before its end, at 10.96
        // s, than to the one at 10.0 s.
        assertTrue(distance(first, frame(in, 10.96)) < distance(first, frame(in, 10.0)));
        // Halfway through, the output at 5.0 s must match the input at 11 - 5.0 - 0.04 = 5.96 s.
        assertTrue(distance(frame(out, 5.0), frame(in, 5.96)) < 8);
    }

    @Test
    public void blackAndWhiteKeepsTheSizeWithoutColour() throws Exception {
        deviceClip("DCIM/Camera", "clip.mp4", 1, 320, 240);
        File out = output(runMode(R.id.menu_black_white, "gray", VideoPlayerActivity.class));
        assertEquals("320\n240", probe(out, "stream=width,height", "v:0"));
        byte[] rgb = frame(out, 0.5);
        int colourful = 0;
        for (int i = 0; i < rgb.length; i += 3) {
            int r = rgb[i] & 255, g = rgb[i + 1] & 255, b = rgb[i + 2] & 255;
            // A pixel counts as coloured when its largest and smallest channels differ by more
            // than 12.
            if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 12) colourful++;
        }
        assertEquals(0, colourful);
    }

    @Test
    public void anEmptyNameIsRefusedAndStartsNothing() throws Exception {
        deviceClip("DCIM/Camera", "clip.mp4", 1, 160, 120);
        VideoMuteActivity preview = PicsSelectActivityTest.openTool(R.id.menu_mute, VideoMuteActivity.class);
        click(preview, R.id.mute_btn);
        // An empty name must not start a job: the dialog stays open with its error text shown.
        enterName("");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.error_message_text).getVisibility());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }
}
