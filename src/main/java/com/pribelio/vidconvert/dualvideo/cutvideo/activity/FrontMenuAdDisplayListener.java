/*
 * Calls FrontMenuActivity.proceedAfterAd with its pendingAction once a StartApp ad is hidden or
 * fails to display, so the menu action continues in both cases; clicks and displays change
 * nothing.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class FrontMenuAdDisplayListener implements AdDisplayListener {
    final FrontMenuActivity menuActivity;

    FrontMenuAdDisplayListener(FrontMenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void adClicked(Ad ad) {
    }

    @Override
    public void adDisplayed(Ad ad) {
    }

    @Override
    public void adHidden(Ad ad) {
        menuActivity.proceedAfterAd(menuActivity.pendingAction);
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        menuActivity.proceedAfterAd(menuActivity.pendingAction);
    }
}
