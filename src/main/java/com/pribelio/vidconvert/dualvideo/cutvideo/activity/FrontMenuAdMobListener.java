/*
 * Forwards a Google Mobile Ads load failure to the front menu, which then shows its fallback ad
 * with the flags false and true.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.google.android.gms.ads.AdListener;

class FrontMenuAdMobListener extends AdListener {
    final FrontMenuActivity activity;
    FrontMenuAdMobListener(FrontMenuActivity frontMenuActivity) {
        activity = frontMenuActivity;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.showFallbackAd(false, true);
    }
}
