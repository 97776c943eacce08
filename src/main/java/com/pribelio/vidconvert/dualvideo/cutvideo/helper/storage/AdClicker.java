package com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage;

import android.app.Activity;

import com.pribelio.vidconvert.dualvideo.cutvideo.dialogs.Links;

/**
 * Opens the link of a house ad that was clicked.
 */
public class AdClicker {
    public static void open(Activity activity, String url) {
        Links.openUrl(activity, url);
    }

    public static void openLink(Activity activity, String url) {
        open(activity, url);
    }
}
