/*
 * Robolectric tests, with native graphics, for the effects screen. Each test selects an effect
 * from its list, waits for the preview bitmap to be replaced, and compares its pixels with the
 * original preview or an expected colour. Setup places a two-second 320x240 clip and opens the
 * screen, so every test starts from the unchanged preview. Selection finds the label's position in
 * the screen's name array, lays out the list at a fixed size so that position's view holder
 * exists, and clicks it. Further tests render a negated video through to the player, and check
 * that going forward with no effect chosen is refused.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.click;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.describe;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.duration;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.enterName;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.frame;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.next;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Real pixels are needed for the thumbnail the previews are made from. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class VideoEffectsActivityTest {
    /**
     * Kept so the negate test can read the source frame at the same time as the output frame.
     */
    private File input;
    private VideoEffectsActivity effects;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        input = describe(deviceClip("DCIM/Camera", "clip.mp4", 2, 320, 240), 320, 240, 2);
        effects = PicsSelectActivityTest.openTool(R.id.menu_effects, VideoEffectsActivity.class);
    }

    private Bitmap preview() {
        // Assumes the preview always holds a BitmapDrawable; the tests compare the Bitmap objects
        // by identity to detect a redraw.
        return ((BitmapDrawable) effects.previewImage.getDrawable()).getBitmap();
    }

    /** Taps the effect with the label and waits for its preview. */
    private Bitmap select(String label) throws Exception {
        // Taken before the click so that the wait below ends only when the screen sets a different
        // Bitmap object, not when it draws into the old one.
        Bitmap before = preview();
        RecyclerView list = effects.findViewById(R.id.effect_recycler);
        // A linear search by exact label; a label not in effectNames falls through to the
        // AssertionError.
        for (int position = 0; position < effects.effectNames.length; position++) {
            if (!effects.effectNames[position].equals(label)) continue;
            list.scrollToPosition(position);
            // Measure and layout at 1080x200 make the RecyclerView bind the item at the scrolled
            // position; without a layout pass findViewHolderForAdapterPosition has no holder to
            // return.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 200);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            waitUntil(() -> preview() != before);
            return preview();
        }
        throw new AssertionError(label);
    }

    /**
     * Mean absolute difference per colour channel, from 0 to 255, sampled on every fourth pixel of
     * every fourth row; b must be at least as large as a. Example: if every sampled pixel differs
     * by 30 in each channel, the sum is 30 times the sample count and the result is 30.
     */
    private static int difference(Bitmap a, Bitmap b) {
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y += 4) {
            for (int x = 0; x < a.getWidth(); x += 4) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        // For 320x240 the divisor is 60 * 80 * 3 = 14400, exactly the sampled values; sizes not
        // divisible by 4 sample one extra row or column, so the mean comes out slightly high.
        return (int) (sum / ((a.getHeight() / 4) * (a.getWidth() / 4) * 3));
    }

    @Test
    public void selectedEffectsChangeThePreview() throws Exception {
        Bitmap original = preview();
        assertEquals(320, original.getWidth());
        // Each effect must move the average channel by more than 20 from the original; each
        // selection starts from the previous effect's preview, but the comparison is always with
        // the original.
        for (String effect : new String[]{"Sepia", "Negate", "Canny edges"}) {
            Bitmap changed = select(effect);
            assertTrue(effect, difference(original, changed) > 20);
        }
        // After the loop the adapter's selected position must name the last effect chosen, read
        // through the string resource rather than the literal label.
        assertEquals(effects.getString(R.string.canny_effect), effects.effectNames[effects.effectAdapter.getSelectedPosition()]);
    }

    @Test
    public void panelsOpenWithTheirDefaultsAndTheFrameTakesTheChosenColour() throws Exception {
        select("Vignette");
        assertEquals(View.VISIBLE, effects.vignettePanel.getVisibility());
        // The vignette panel opens at 25.
        assertEquals(25, effects.vignetteSeekBar.getProgress());
        // The whole bar changes the vignette: half way along it differs from where it opens.
        Bitmap opened = preview();
        effects.vignetteSeekBar.setProgress(effects.vignetteSeekBar.getMax() / 2);
        // The stop-tracking callback is called by hand, as lifting a finger would; that is the
        // point where the test expects the preview to be redrawn.
        shadowOf(effects.vignetteSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(effects.vignetteSeekBar);
        waitUntil(() -> preview() != opened);
        // The threshold here is only 3, since a vignette changes less of the frame than a full
        // colour effect.
        assertTrue(difference(opened, preview()) > 3);

        select("Frame");
        // The frame panel opens at a width of 5.
        assertEquals(5, effects.frameSeekBar.getProgress());
        click(effects, R.id.frame_color_image);
        ShadowActivity.IntentForResult request = shadowOf(effects).getNextStartedActivityForResult();
        // Robolectric records the request without starting it, so the chooser is built by hand
        // from the same intent.
        VideoColorChooserActivity chooser = Robolectric.buildActivity(VideoColorChooserActivity.class, request.intent).setup().get();
        GridLayout colours = chooser.findViewById(R.id.color_grid);
        colours.getChildAt(0).performClick();
        int red = Color.parseColor("#F44336");
        // The first swatch in the grid must return #F44336 under the color_code extra; the default
        // of 0 would fail the check.
        assertEquals(red, shadowOf(chooser).getResultIntent().getIntExtra("color_code", 0));
        Bitmap before = preview();
        // The chooser's result intent is passed back as the answer to the original request.
        shadowOf(effects).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        waitUntil(() -> preview() != before);
        int corner = preview().getPixel(0, 0);
        // The corner pixel lies inside the frame's border, so it must be near the chosen red
        // (within 30) with little green (below 100).
        assertTrue(Integer.toHexString(corner), Math.abs(Color.red(corner) - Color.red(red)) < 30 && Color.green(corner) < 100);
    }

    @Test
    public void negateRendersTheWholeVideoInverted() throws Exception {
        select("Negate");
        click(effects, R.id.forward_arrow);
        enterName("inverted");
        // Effect renders go through VideoEffectsProgressActivity, not the general progress screen.
        VideoEffectsProgressActivity render = next(effects, VideoEffectsProgressActivity.class);
        VideoPlayerActivity player = next(render, VideoPlayerActivity.class);
        File out = new File(player.playPath);
        assertEquals(2.0, duration(out), 0.1);
        // Both frames are taken at 1.0 s as raw bytes of the same length.
        byte[] a = frame(input, 1.0), b = frame(out, 1.0);
        long sum = 0;
        // For an inverted byte a + b = 255, so each term is the distance from a perfect inversion;
        // 200 against 55 adds 0, 200 against 60 adds 5.
        for (int i = 0; i < a.length; i++) sum += Math.abs((a[i] & 255) + (b[i] & 255) - 255);
        assertTrue(sum / (double) a.length < 12);
    }

    @Test
    public void forwardOnTheOriginalAsksForAnEffect() throws Exception {
        click(effects, R.id.forward_arrow);
        assertEquals(effects.getString(R.string.select_any_effect), ShadowToast.getTextOfLatestToast());
        // The refused press starts no screen at all.
        assertNull(shadowOf(effects).getNextStartedActivity());
    }
}
