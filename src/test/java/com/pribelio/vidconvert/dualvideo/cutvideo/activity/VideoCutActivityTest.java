/*
 * Robolectric tests for the trim, cut and crop modes of one editing screen, each run against a
 * ten-second 320x240 clip placed in the camera folder before every test. A test opens the screen
 * from a menu entry and waits for its frame strip. The range tests then set the start and end
 * bars. Every test saves under a name and follows the progress screen to the player, whose play
 * path is the output file that ffmpeg probing measures. The save helper is also used by the
 * resize, rotate, speed and volume tests, so changes to its steps affect them too.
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

import android.view.View;
import android.widget.LinearLayout;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoCutActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Ten seconds at 320x240: the range tests depend on 2000 and 6000 ms fitting inside, and
        // the crop test depends on 240 being the shorter side.
        deviceClip("DCIM/Camera", "clip.mp4", 10, 320, 240);
    }

    /** The tool's screen for the clip, once its frame strip is shown. */
    static VideoCutActivity open(int entry) throws Exception {
        VideoCutActivity cut = PicsSelectActivityTest.openTool(entry, VideoCutActivity.class);
        // The strip is counted only after the progress view is gone, so loading has finished
        // before the check.
        waitUntil(() -> cut.progressView.getVisibility() == View.GONE);
        assertEquals(VideoCutActivity.FRAME_COUNT, ((LinearLayout) cut.findViewById(R.id.frame_strip)).getChildCount());
        return cut;
    }

    /** Saves under the name and gives the result shown by the player. */
    static File save(VideoToolActivity tool, String name) throws Exception {
        click(tool, R.id.save_btn);
        enterName(name);
        // Each hop through next must reach the named class, first the progress screen and then the
        // player.
        return new File(next(next(tool, VideoProgressActivity.class), VideoPlayerActivity.class).playPath);
    }

    /**
     * Start and end are bar positions in milliseconds; the label checks are fixed at 00:02 and
     * 00:06, so only 2000 and 6000 pass.
     */
    static File range(int entry, int start, int end) throws Exception {
        VideoCutActivity cut = open(entry);
        cut.startSeekBar.setProgress(start);
        cut.endSeekBar.setProgress(end);
        assertEquals("00:02", cut.startText.getText().toString());
        assertEquals("00:06", cut.endText.getText().toString());
        return save(cut, "part");
    }

    @Test
    public void trimKeepsTheChosenPart() throws Exception {
        // Trim keeps 2000 to 6000 ms of the ten seconds, so 6 - 2 = 4 s, within 0.15 s.
        assertEquals(4.0, duration(range(R.id.menu_trim, 2000, 6000)), 0.15);
    }

    @Test
    public void cutRemovesTheChosenPart() throws Exception {
        // Cut drops the same four seconds, leaving 10 - 4 = 6 s.
        assertEquals(6.0, duration(range(R.id.menu_cut, 2000, 6000)), 0.15);
    }

    @Test
    public void cropGivesASquareOfTheShorterSide() throws Exception {
        VideoCutActivity cut = open(R.id.menu_crop);
        // Crop has no range, so the range bars are hidden.
        assertEquals(View.GONE, cut.findViewById(R.id.range_layout).getVisibility());
        // probe gives width and height on separate lines; the shorter side of 320x240 is 240, so
        // the square is 240 by 240.
        assertEquals("240\n240", probe(save(cut, "square"), "stream=width,height", "v:0"));
    }
}
