/*
 * Receives Google Mobile Ads banner events for the video picker. A load failure is ignored,
 * leaving the ad container as it is.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.google.android.gms.ads.AdListener;

class PicsSelectAdMobListener extends AdListener {
    final PicsSelectActivity activity;
    PicsSelectAdMobListener(PicsSelectActivity picsSelectActivity) {
        activity = picsSelectActivity;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
