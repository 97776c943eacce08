/*
 * Reacts only to Facebook ad errors by asking the front menu for its fallback ad with both flags
 * false. The load, click and impression callbacks are left empty.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FrontMenuFacebookListener implements AdListener {
    final FrontMenuActivity activity;
    FrontMenuFacebookListener(FrontMenuActivity frontMenuActivity) {
        activity = frontMenuActivity;
    }
    @Override
    public void onAdLoaded(Ad ad) {
    }
    @Override
    public void onAdClicked(Ad ad) {
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        // The second flag is false here, while the AdMob listener passes true for the same
        // fallback call.
        this.activity.showFallbackAd(false, false);
    }
    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
