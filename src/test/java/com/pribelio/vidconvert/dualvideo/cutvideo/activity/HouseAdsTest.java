/*
 * Robolectric tests for the house ads that the app downloads. setUp loads them for each test,
 * checks that there are three ads and two banners, and tearDown stops the server. fullScreenAd
 * waits for the activity that a screen starts for a result. It checks the request code and the
 * resultCode extra, then builds whichever screen class the intent names, using that same intent.
 * The tests cover the full-screen ads from the More apps action, the banner slots on the picker
 * and progress screens, and the menu opening a full-screen ad by itself.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.click;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.clip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdDataStorage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import adserver.AdServer;
import lib.video.editor.core.util.Mode;
import lib.video.editor.core.util.Operation;

/** With the ad server stand-in running with three ads and two banners. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        server = TestSupport.loadHouseAds();
        // The counts guard the expectations below, which name apps by their order in the ad list.
        assertEquals(3, AdCache.adList.size());
        assertEquals(2, AdCache.adResponse.getBanners().size());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The full-screen house ad the activity started for a result, created. */
    private static Activity fullScreenAd(Activity from) throws Exception {
        // A one-element array lets the lambda hand out the intent it found, because a lambda can
        // only capture effectively final locals.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        ShadowActivity.IntentForResult started = next[0];
        assertEquals(AppController.AD_REQUEST, started.requestCode);
        // The default of 0 equals RESULT_CANCELED, so a missing extra fails this check.
        assertEquals(Activity.RESULT_OK, started.intent.getIntExtra("resultCode", 0));
        // The screen class is taken from the intent's component, so the test builds whichever ad
        // screen the app chose.
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /**
     * Throws if the view is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void moreAppsShowsTheHouseAdsInTurn() throws Exception {
        // The ad data saved on the device must match the server's data file. Both are compared as
        // text in the platform's default charset.
        assertEquals(new String(Files.readAllBytes(AdServer.DATA)),
                new String(Files.readAllBytes(AdDataStorage.getHomeAdDataFile(RuntimeEnvironment.getApplication()).toPath())));
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        click(settings, R.id.more_app);
        Activity first = fullScreenAd(settings);
        // The first ad in the list is shown first.
        assertEquals("Photo Studio", text(first, R.id.txtAppName));
        assertEquals("4.6", text(first, R.id.txtRating));
        assertEquals("1M+", text(first, R.id.txtInstalls));
        click(first, R.id.btnClose);
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        // A second press is expected to show the next ad, on a different screen class.
        click(settings, R.id.more_app);
        Activity second = fullScreenAd(settings);
        assertNotEquals(first.getClass(), second.getClass());
        assertEquals("Music Cutter", text(second, R.id.txtAppName));
        // Tapping the app name opens the app's web link with ACTION_VIEW and finishes the ad
        // screen.
        click(second, R.id.txtAppName);
        Intent link = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/apps/music-cutter", link.getDataString());
        assertTrue(second.isFinishing());
    }

    @Test
    public void theHouseBannerSlotsShowTheAppBanner() throws Exception {
        // Set before the picker is built, so the picker reads this value while it is created.
        AdCounter.adTypeIndex = 3;
        Intent browse = new Intent(RuntimeEnvironment.getApplication(), PicsSelectActivity.class).putExtra(Mode.KEY, Mode.PLAY);
        ActivityController<PicsSelectActivity> controller = Robolectric.buildActivity(PicsSelectActivity.class, browse).setup();
        PicsSelectActivity picker = controller.get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.qctbanner).getVisibility());
        assertEquals("Photo Studio", text(picker, R.id.txtAppNamebanner));
        assertEquals("Edit your photos in seconds", text(picker, R.id.txtDescriptionbanner));
        assertEquals("4.6", text(picker, R.id.txtRatingbanner));
        assertEquals("1M+", text(picker, R.id.txtInstallsbanner));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.llAdView).getVisibility());
        // A tap on the app banner opens the link of the app it shows.
        click(picker, R.id.qctbanner);
        assertEquals("https://example.org/apps/photo-studio", shadowOf(picker).getNextStartedActivity().getDataString());
        // Tapped while the last image banner is shown, the app banner leaves the image banners turning.
        controller.pause().resume();
        // After the pause and resume, the image banner that is showing opens the link of its own
        // banner.
        click(picker, R.id.imgAd);
        assertEquals("https://example.org/banners/winter", shadowOf(picker).getNextStartedActivity().getDataString());

        // Set before the progress screen starts, so that screen reads this value while it is
        // created.
        AdCounter.adIndex = 3;
        // A one-second, 160 by 120 clip in the cache folder, used as input for the copy.
        File in = clip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.mp4"), 1, 160, 120);
        VideoProgressActivity progress = VideoProgressActivityTest.start(Operation.COPY, in, 1000);
        assertEquals(View.VISIBLE, progress.findViewById(R.id.qctbanner).getVisibility());
        assertEquals("Photo Studio", text(progress, R.id.txtAppNamebanner));
        assertEquals("1M+", text(progress, R.id.txtInstallsbanner));
        // The copy runs to its end here, so that its output is not written during the next test.
        TestSupport.next(progress, VideoPlayerActivity.class);
    }

    @Test
    public void theMenuFallsBackToAFullScreenHouseAdWhenItsBannersDoNotFill() throws Exception {
        FrontMenuActivity menu = Robolectric.buildActivity(FrontMenuActivity.class).setup().get();
        // The menu starts a full-screen ad by itself when it is created, without any tap.
        Activity ad = fullScreenAd(menu);
        assertEquals("Photo Studio", text(ad, R.id.txtAppName));
        // The menu's ad container is expected to hold two child views.
        assertEquals(2, ((android.view.ViewGroup) menu.findViewById(R.id.adView)).getChildCount());
    }
}
