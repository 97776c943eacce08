/*
 * Robolectric test of the GIF tool, from picking a range to showing the result. It cuts 2000 to
 * 5000 ms from a 10-second, 320 by 240 clip at 10 frames per second and 160 wide. It then checks
 * the GIF screen's title, the size of the written file and its frame count, and waits for the
 * image to load.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.click;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.describe;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.enterName;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.next;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.probe;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoCreateGifActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void threeSecondsAtTenFramesMakeAThirtyFrameGifShownByTheGifScreen() throws Exception {
        describe(deviceClip("DCIM/Camera", "clip.mp4", 10, 320, 240), 320, 240, 10);
        VideoCreateGifActivity gif = PicsSelectActivityTest.openTool(R.id.menu_gif, VideoCreateGifActivity.class);
        // The range from 2000 to 5000 ms is 3 seconds, so 10 frames per second gives 30 frames.
        gif.startSeekBar.setProgress(2000);
        gif.endSeekBar.setProgress(5000);
        VideoConvertActivityTest.choose(gif.findViewById(R.id.rate_group), "10");
        // A width of 160 keeps the 4:3 shape of 320 by 240, so the height should come out as 120.
        VideoConvertActivityTest.choose(gif.findViewById(R.id.width_group), "160");
        click(gif, R.id.save_btn);
        enterName("moment");

        // The save runs through the progress screen, which then opens the GIF screen.
        VideoGifPlayActivity shown = next(next(gif, VideoProgressActivity.class), VideoGifPlayActivity.class);
        assertEquals(shown.getString(R.string.gif), ((TextView) shown.findViewById(R.id.title_text)).getText().toString());
        File out = new File(shown.getIntent().getStringExtra("input_file_path"));
        assertEquals("160\n120", probe(out, "stream=width,height", "v:0"));
        // -count_frames makes ffprobe decode the whole file and count its frames, instead of
        // trusting the header.
        int frames = Integer.parseInt(TestSupport.run("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0",
                "-show_entries", "stream=nb_read_frames", "-of", "default=noprint_wrappers=1:nokey=1", out.getPath()).trim());
        // Allows two frames either way around 30, for rounding at the ends of the range.
        assertTrue("frames " + frames, Math.abs(frames - 30) <= 2);
        ImageView image = shown.findViewById(R.id.gif_image);
        // The GIF loads into the view asynchronously, so the test waits until a drawable is set.
        waitUntil(() -> image.getDrawable() != null);
    }
}
