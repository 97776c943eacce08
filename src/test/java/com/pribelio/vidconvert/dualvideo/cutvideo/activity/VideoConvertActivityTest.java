/*
 * Robolectric tests of the convert and compress tools. Each test starts with a 3-second, 320 by
 * 240 clip in the Camera folder. convert opens the convert tool from the menu, picks a format,
 * saves under the name converted and returns the progress screen. Video and sound results run on
 * to the player, and their output is checked with probe. The flac result is instead handed to an
 * outside viewer. choose is also used by the GIF tests.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.click;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.duration;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.enterName;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.next;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.probe;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoConvertActivityTest {
    /**
     * Kept so the compress test can compare output size with input size.
     */
    private File input;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        input = deviceClip("DCIM/Camera", "clip.mp4", 3, 320, 240);
    }

    /** Checks the choice with the label. */
    static void choose(RadioGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child must be a RadioButton, or the cast throws ClassCastException.
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(label)) button.setChecked(true);
        }
        // Fails when no label matched, because chosen then does not report the label.
        assertEquals(label, VideoToolActivity.chosen(group));
    }

    /** Converts the clip to the format, named "converted"; gives the progress screen. */
    private static VideoProgressActivity convert(String format) throws Exception {
        VideoConvertActivity convert = PicsSelectActivityTest.openTool(R.id.menu_convert, VideoConvertActivity.class);
        choose(convert.findViewById(R.id.format_group), format);
        click(convert, R.id.save_btn);
        enterName("converted");
        return next(convert, VideoProgressActivity.class);
    }

    @Test
    public void toMkvGivesAMatroskaFile() throws Exception {
        // next waits for the conversion to finish and the player to open. playPath is the written
        // file.
        File out = new File(next(convert("mkv"), VideoPlayerActivity.class).playPath);
        assertEquals("converted.mkv", out.getName());
        assertTrue(probe(out, "format=format_name", "v:0").contains("matroska"));
    }

    @Test
    public void toMp3GivesTheSoundAloneOfTheSameLength() throws Exception {
        File out = new File(next(convert("mp3"), VideoPlayerActivity.class).playPath);
        // An empty answer for video streams means the mp3 holds no picture. The length stays 3 s
        // within 0.1 s.
        assertEquals("", probe(out, "stream=codec_type", "v"));
        assertEquals("audio", probe(out, "stream=codec_type", "a"));
        assertEquals(3.0, Double.parseDouble(probe(out, "format=duration", "a")), 0.1);
    }

    @Test
    public void toFlacAsksAnOutsideViewerToOpenTheSound() throws Exception {
        VideoProgressActivity progress = convert("flac");
        Intent[] view = new Intent[1];
        // The viewer is started only after the conversion ends, so the test waits for it. The
        // array lets the lambda store the intent it found.
        waitUntil(() -> (view[0] = shadowOf(progress).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("audio/*", view[0].getType());
        assertTrue(view[0].getData().getPath().endsWith("converted.flac"));
    }

    @Test
    public void compressGivesASmallerFileOfTheSameLength() throws Exception {
        // Compress uses the same activity class as convert, opened from a different menu entry,
        // and is saved through the cut tests' helper.
        VideoConvertActivity compress = PicsSelectActivityTest.openTool(R.id.menu_compress, VideoConvertActivity.class);
        File out = VideoCutActivityTest.save(compress, "small");
        assertTrue(out.length() < input.length());
        assertEquals(3.0, duration(out), 0.1);
    }
}
