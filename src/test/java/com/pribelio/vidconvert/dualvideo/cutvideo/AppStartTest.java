/*
 * A Robolectric test that goes from the launcher to the menu as a user would. It counts the
 * visible buttons, then waits for the overlay list the app reads at start. TestSupport.setUp runs
 * first so that the storage, the media store and the ad state start fresh.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pribelio.vidconvert.dualvideo.cutvideo.activity.FrontMenuActivity;
import com.pribelio.vidconvert.dualvideo.cutvideo.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import overlay.OverlayLoader;

/** Starts the app as its launcher does, without the ad server, and prints what the menu shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensTheMenuWithEveryTool() throws Exception {
        TestSupport.setUp();
        // setup() takes the splash through create, start and resume, which leads it to open the
        // next screen.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // next waits for the intent the splash starts, checks that it names FrontMenuActivity and
        // builds that screen from it.
        FrontMenuActivity menu = TestSupport.next(splash, FrontMenuActivity.class);
        List<String> entries = new ArrayList<>();
        collect(menu.getWindow().getDecorView(), entries);
        System.out.println("Menu: " + entries);
        // Any visible Button in the window counts toward the 23, including buttons nested deep in
        // the layout.
        assertEquals(23, entries.size());
        // The app's start has read the overlays shipped in its assets.
        TestSupport.waitUntil(() -> OverlayLoader.overlayPaths.size() == 1);
        assertEquals("overlays/heart_overlay.gif", OverlayLoader.overlayPaths.get(0));
    }

    /**
     * Walks the view tree depth first in child order, so the printed list follows the layout's
     * order.
     */
    private static void collect(View view, List<String> entries) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) entries.add(((Button) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), entries);
        }
    }
}
