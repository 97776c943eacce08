/*
 * Sends the user from the front menu to the video save screen once a StartApp ad is out of the
 * way, whether it was never shown or was closed. Clicks and the display event itself are ignored.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class FrontMenuStartAppListener implements AdDisplayListener {
    final FrontMenuActivity activity;
    FrontMenuStartAppListener(FrontMenuActivity frontMenuActivity) {
        activity = frontMenuActivity;
    }
    @Override
    public void adClicked(Ad ad) {
    }
    @Override
    public void adNotDisplayed(Ad ad) {
        // Opening here as well as in adHidden means a failed ad does not leave the user stuck on
        // the menu.
        this.activity.startActivity(new Intent(this.activity.context, VideoSaveActivity.class));
    }
    @Override
    public void adDisplayed(Ad ad) {
    }
    @Override
    public void adHidden(Ad ad) {
        this.activity.startActivity(new Intent(this.activity.context, VideoSaveActivity.class));
    }
}
