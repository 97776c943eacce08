package com.pribelio.vidconvert.dualvideo.cutvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensTheMenuWithEveryTool() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull(next);
        assertEquals(FrontMenuActivity.class.getName(), next.getComponent().getClassName());
        FrontMenuActivity menu = Robolectric.buildActivity(FrontMenuActivity.class, next).setup().get();
        List<String> entries = new ArrayList<>();
        collect(menu.getWindow().getDecorView(), entries);
        System.out.println("Menu: " + entries);
        assertEquals(23, entries.size());
    }

    private static void collect(View view, List<String> entries) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) entries.add(((Button) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), entries);
        }
    }
}
