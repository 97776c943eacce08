/*
 * Robolectric tests for three paths that start at the front menu: the exit dialog that back opens,
 * the settings screen's rate, share and back actions, and the saved-videos list. backOn presses
 * back, lets pending work run and returns the dialog that back opened. button and find then search
 * that dialog's window for a button by its label. Only the first test loads house ads, and it
 * stops the ad server in a finally block. The other tests build a fresh menu after
 * TestSupport.setUp.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.click;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.next;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.model.AdsResponse;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;
import com.pribelio.vidconvert.dualvideo.cutvideo.dialogs.MaterialDialog;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExitSettingsSavedTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Returns null when back opened no dialog. If the latest dialog is not a MaterialDialog, the
     * cast throws ClassCastException.
     */
    private static MaterialDialog backOn(FrontMenuActivity menu) {
        menu.onBackPressed();
        // step lets the work that back posted run, so the dialog is showing before it is read.
        step();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Resolves the string resource in the dialog's own context. The search starts at the decor
     * view, so it finds buttons anywhere in the window, including outside the custom view.
     */
    private static Button button(MaterialDialog dialog, int text) {
        return find((ViewGroup) dialog.getWindow().getDecorView(), dialog.getContext().getString(text));
    }

    /**
     * Depth-first search in child order. Returns the first Button whose text equals the label
     * exactly, or null when no button in the tree matches.
     */
    private static Button find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(text)) return (Button) child;
            // A nested group is returned only when it holds a match. Otherwise the loop goes on to
            // the next sibling.
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) return find((ViewGroup) child, text);
        }
        return null;
    }

    @Test
    public void exitDialogAsksForARatingFirstThenSuggestsAnApp() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        HttpServer server = TestSupport.loadHouseAds();
        try {
            FrontMenuActivity menu = Robolectric.buildActivity(FrontMenuActivity.class).setup().get();
            MaterialDialog dialog = backOn(menu);
            // The first exit dialog is expected to show the review panel.
            assertEquals(View.VISIBLE, dialog.getCustomView().findViewById(R.id.rlReviewApp).getVisibility());
            ((RatingBar) dialog.getCustomView().findViewById(R.id.ratingBar)).setRating(5);
            // A five-star rating is expected to open the store page of this app's own package and
            // to finish the menu.
            Intent store = shadowOf(menu).getNextStartedActivity();
            assertEquals("market://details?id=com.pribelio.vidconvert.dualvideo.cutvideo", store.getDataString());
            assertTrue(menu.isFinishing());

            // A second menu is built after the rating. Its dialog is expected to hide the review
            // panel and suggest an app instead.
            menu = Robolectric.buildActivity(FrontMenuActivity.class).setup().get();
            // The ad is read before back is pressed, so the checks below compare the page with the
            // ad at AdCounter.index at that moment.
            AdsResponse.AdItem suggested = AdCache.adList.get(AdCounter.index);
            dialog = backOn(menu);
            assertEquals(View.GONE, dialog.getCustomView().findViewById(R.id.rlReviewApp).getVisibility());
            ViewPager pager = dialog.getCustomView().findViewById(R.id.view_pager);
            // The pager has no child views until it lays out a page, so the test waits for one
            // before reading it.
            TestSupport.waitUntil(() -> pager.getChildCount() > 0);
            View page = pager.getChildAt(0);
            assertEquals(suggested.getAppName(), ((TextView) page.findViewById(R.id.tvAppName)).getText().toString());
            assertEquals(suggested.getRating(), ((TextView) page.findViewById(R.id.txtRating)).getText().toString());
            assertEquals(suggested.getInstalls(), ((TextView) page.findViewById(R.id.txtInstalls)).getText().toString());
            assertFalse(((TextView) page.findViewById(R.id.tvDescription)).getText().toString().isEmpty());
            page.findViewById(R.id.btInstall).performClick();
            // The install button opens the store page of the suggested app's package.
            assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().startsWith("market://details?id=org.example."));

            // Cancel only closes the dialog. The same menu then opens it again on the next back
            // press.
            button(dialog, R.string.dialog_cancel).performClick();
            assertFalse(dialog.isShowing());
            dialog = backOn(menu);
            // Exit starts the home screen, then finishes the menu.
            button(dialog, R.string.dialog_exit).performClick();
            assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
            assertTrue(menu.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutHouseAdsBackLeavesAtOnce() {
        // With no house ads loaded, back finishes the menu at once and opens no dialog.
        FrontMenuActivity menu = Robolectric.buildActivity(FrontMenuActivity.class).setup().get();
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsRateShareAndBackToAFreshMenu() throws Exception {
        FrontMenuActivity menu = Robolectric.buildActivity(FrontMenuActivity.class).setup().get();
        click(menu, R.id.menu_settings);
        AppSettingActivity settings = next(menu, AppSettingActivity.class);
        click(settings, R.id.rate_app);
        // Rate opens the store page of this app's own package.
        assertEquals("market://details?id=com.pribelio.vidconvert.dualvideo.cutvideo", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, R.id.share_app);
        // Share starts a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.pribelio.vidconvert.dualvideo.cutvideo"));
        click(settings, R.id.back_arrow);
        assertTrue(settings.isFinishing());
        // The back arrow finishes settings and starts a new front menu, which next returns.
        next(settings, FrontMenuActivity.class);
    }

    @Test
    public void savedVideosListsTheMadeVideosNewestFirst() throws Exception {
        // One 10-second, 160 by 120 clip goes into the Camera folder. Both tools below work on it.
        deviceClip("DCIM/Camera", "clip.mp4", 10, 160, 120);
        // The mute tool runs first and writes quiet.mp4. The trim that follows keeps 2000 to 6000
        // ms, so its output is the newer file.
        VideoMuteActivityTest.runMode(R.id.menu_mute, "quiet", VideoPlayerActivity.class);
        VideoCutActivityTest.range(R.id.menu_trim, 2000, 6000);
        FrontMenuActivity menu = Robolectric.buildActivity(FrontMenuActivity.class).setup().get();
        click(menu, R.id.menu_saved_videos);
        VideoSaveActivity saved = next(menu, VideoSaveActivity.class);
        // tap also measures and lays out the list. Without that, getChildAt below would find no
        // rows.
        PicsSelectActivityTest.tap(saved, R.id.saved_list, R.id.video_name, "quiet.mp4");
        VideoPlayerActivity player = next(saved, VideoPlayerActivity.class);
        assertEquals("quiet.mp4", new File(player.playPath).getName());
        androidx.recyclerview.widget.RecyclerView list = saved.findViewById(R.id.saved_list);
        // Exactly the two outputs are listed. The newest, part.mp4 from the trim, is the first
        // row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("part.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.video_name)).getText().toString());
    }
}
