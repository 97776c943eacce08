/*
 * Google Mobile Ads counterpart: whether the ad is closed or fails to load,
 * FrontMenuActivity.proceedAfterAd runs with its pendingAction.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.google.android.gms.ads.AdListener;

class FrontMenuAdListener extends AdListener {
    final FrontMenuActivity menuActivity;

    FrontMenuAdListener(FrontMenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onAdClosed() {
        menuActivity.proceedAfterAd(menuActivity.pendingAction);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        menuActivity.proceedAfterAd(menuActivity.pendingAction);
    }
}
