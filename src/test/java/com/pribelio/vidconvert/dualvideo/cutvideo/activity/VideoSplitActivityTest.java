/*
 * Robolectric tests for the screen that serves the split, speed and volume tools, each starting
 * from a ten-second 320x240 clip. The split test moves the position bar and names both parts in
 * two dialogs. It then checks the player's two outputs, its second preview, switching playback to
 * the second file and the share intent. The speed and volume tests set the value bar, check its
 * label and the player, then measure the saved file. The last test checks that a short loss of
 * audio focus pauses playback and clears the screen's own play flag.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.click;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.duration;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.enterName;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.next;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class VideoSplitActivityTest {
    private File input;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Kept so the volume test can compare the output's loudness with the source's.
        input = deviceClip("DCIM/Camera", "clip.mp4", 10, 320, 240);
    }

    private static double meanVolume(File file) throws Exception {
        // Parses the mean_volume line from ffmpeg's volumedetect report; a missing line fails at
        // the assertion instead of in parseDouble.
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(run("ffmpeg", "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void splitAtFourSecondsGivesBothPartsInThePlayer() throws Exception {
        VideoSplitActivity split = PicsSelectActivityTest.openTool(R.id.menu_split, VideoSplitActivity.class);
        ((SeekBar) split.findViewById(R.id.position_seek_bar)).setProgress(4000);
        assertEquals("00:04", split.positionText.getText().toString());
        // The player must have been moved to the bar's 4000 ms position.
        assertEquals(4000, split.player.getCurrentPosition());
        click(split, R.id.save_btn);
        enterName("first");
        // Two name dialogs appear in turn, the first for the part before the split and the second
        // for the rest.
        enterName("second");
        VideoPlayerActivity player = next(next(split, VideoProgressActivity.class), VideoPlayerActivity.class);
        assertEquals(4.0, duration(new File(player.playPath)), 0.15);
        // The ten seconds split at 4 s give parts of 4 and 6 s.
        assertEquals(6.0, duration(new File(player.playPath2)), 0.15);
        assertEquals(View.VISIBLE, player.findViewById(R.id.preview_layout_2).getVisibility());
        assertEquals("second", ((TextView) player.findViewById(R.id.video_name_2)).getText().toString());
        click(player, R.id.play_video2);
        // Tapping the second play button must load the second file into the shared player.
        assertEquals(player.playPath2, player.player.getSource().uri.getPath());
        click(player, R.id.share_video_2);
        // Sharing goes through a chooser whose EXTRA_INTENT holds the send intent, and that
        // intent's stream must end with the second part's name.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("second.mp4"));
    }

    @Test
    public void speedTwoHalvesTheLength() throws Exception {
        VideoSplitActivity speed = PicsSelectActivityTest.openTool(R.id.menu_speed, VideoSplitActivity.class);
        // Position 15 on the value bar is where the label reads 2.0x.
        speed.valueSeekBar.setProgress(15);
        assertEquals("2.0x", speed.valueText.getText().toString());
        assertEquals(2.0f, speed.player.getPlaybackParameters().speed, 0);
        // Ten seconds played at double speed last 10 / 2 = 5 s.
        assertEquals(5.0, duration(VideoCutActivityTest.save(speed, "fast")), 0.15);
    }

    @Test
    public void volumeHalfMakesTheSoundQuieter() throws Exception {
        VideoSplitActivity volume = PicsSelectActivityTest.openTool(R.id.menu_volume, VideoSplitActivity.class);
        volume.valueSeekBar.setProgress(5);
        assertEquals("0.5", volume.valueText.getText().toString());
        // The volume is passed to the player only when tracking stops, so the callback is called
        // by hand.
        shadowOf(volume.valueSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(volume.valueSeekBar);
        assertEquals(0.5f, volume.player.getVolume(), 0);
        File out = VideoCutActivityTest.save(volume, "quiet");
        // Halving the amplitude lowers the level by 20 * log10(0.5), about 6.02 dB, checked within
        // 0.5 dB.
        assertEquals(-6.0, meanVolume(out) - meanVolume(input), 0.5);
    }

    @Test
    public void losingAudioFocusPausesThePlayer() throws Exception {
        VideoSplitActivity split = PicsSelectActivityTest.openTool(R.id.menu_split, VideoSplitActivity.class);
        assertTrue(split.player.getPlayWhenReady());
        AudioManager audio = (AudioManager) split.getSystemService(Context.AUDIO_SERVICE);
        // The listener comes from the screen's last focus request; a transient loss is delivered
        // to it directly.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(split.player.getPlayWhenReady());
        // The screen's own playWhenReady field must also be cleared, not only the player's.
        assertFalse(split.playWhenReady);
    }
}
