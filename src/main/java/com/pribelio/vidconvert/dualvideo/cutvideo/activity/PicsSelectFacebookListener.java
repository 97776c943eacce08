/*
 * Receives Facebook banner callbacks for the video picker. Every callback is empty, so loads,
 * clicks, impressions and errors change nothing on screen.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class PicsSelectFacebookListener implements AdListener {
    final PicsSelectActivity activity;
    PicsSelectFacebookListener(PicsSelectActivity picsSelectActivity) {
        activity = picsSelectActivity;
    }
    @Override
    public void onAdLoaded(Ad ad) {
    }
    @Override
    public void onAdClicked(Ad ad) {
    }
    @Override
    public void onError(Ad ad, AdError adError) {
    }
    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
