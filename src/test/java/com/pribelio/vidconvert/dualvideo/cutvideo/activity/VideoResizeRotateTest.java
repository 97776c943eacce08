/*
 * Robolectric tests for the resize and rotate screens; each saves through
 * VideoCutActivityTest.save and probes the output. The resize test drags the width bar and checks
 * the derived height before rendering. The rotate test renders a black clip with a red top-left
 * square once for each radio choice, and checks the output size and which corner is red.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.describe;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.frame;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.probe;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.register;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoResizeRotateTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** Drags the bar to the value, as the user's finger does. */
    private static void drag(SeekBar bar, int value) {
        bar.setProgress(value);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
    }

    @Test
    public void resizeToWidth160KeepsTheAspect() throws Exception {
        describe(deviceClip("DCIM/Camera", "clip.mp4", 1, 320, 240), 320, 240, 1);
        VideoResizeActivity resize = PicsSelectActivityTest.openTool(R.id.menu_resize, VideoResizeActivity.class);
        drag(resize.widthSeekBar, 160);
        // The aspect is kept: 240 * 160 / 320 = 120.
        assertEquals("120", resize.heightText.getText().toString());
        File out = VideoCutActivityTest.save(resize, "small");
        assertEquals("160\n120", probe(out, "stream=width,height", "v:0"));
    }

    @Test
    public void eachRotateChoiceDoesWhatItsLabelSays() throws Exception {
        // Black, with the top left corner marked red.
        File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4");
        clip.getParentFile().mkdirs();
        // A one-second black 320x240 clip from ffmpeg's lavfi color source, with a filled 60x60
        // red box at the origin.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=black:s=320x240:d=1",
                "-vf", "drawbox=x=0:y=0:w=60:h=60:color=red:t=fill", "-pix_fmt", "yuv420p", clip.getPath());
        register(clip, 1);
        // Size, then the corner that is red: 0 top left, 1 top right, 2 bottom left, 3 bottom right.
        int[][] expected = {{240, 320, 1}, {240, 320, 2}, {320, 240, 3}, {320, 240, 2}};
        for (int choice = 0; choice < 4; choice++) {
            VideoRotateActivity rotate = PicsSelectActivityTest.openTool(R.id.menu_rotate, VideoRotateActivity.class);
            RadioGroup group = rotate.findViewById(R.id.rotate_group);
            // Each pass opens a new rotate screen and checks one radio button by its position in
            // the group.
            group.check(group.getChildAt(choice).getId());
            File out = VideoCutActivityTest.save(rotate, "turned");
            int width = expected[choice][0], height = expected[choice][1];
            assertEquals(width + "\n" + height, probe(out, "stream=width,height", "v:0"));
            byte[] rgb = frame(out, 0.5);
            // Sample points sit 5 pixels in from each edge, well inside the 60-pixel mark.
            int[][] corners = {{5, 5}, {width - 6, 5}, {5, height - 6}, {width - 6, height - 6}};
            for (int corner = 0; corner < 4; corner++) {
                // The first byte of each RGB triple is red; the black background has red near 0,
                // so above 128 means the mark.
                int red = rgb[(corners[corner][1] * width + corners[corner][0]) * 3] & 255;
                // Exactly the expected corner must be red and the other three must not.
                assertEquals("choice " + choice + " corner " + corner, corner == expected[choice][2], red > 128);
            }
        }
    }
}
