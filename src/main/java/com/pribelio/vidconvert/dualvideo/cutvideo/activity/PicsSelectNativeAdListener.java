/*
 * Receives native ad callbacks from the Facebook library for the picker's fifth ad slot. All five
 * callbacks are empty, so media download, load, click, impression and errors leave the screen
 * unchanged.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class PicsSelectNativeAdListener implements NativeAdListener {
    final PicsSelectActivity activity;
    PicsSelectNativeAdListener(PicsSelectActivity picsSelectActivity) {
        activity = picsSelectActivity;
    }
    @Override
    public void onMediaDownloaded(Ad ad) {
    }
    @Override
    public void onError(Ad ad, AdError adError) {
    }
    @Override
    public void onAdLoaded(Ad ad) {
    }
    @Override
    public void onAdClicked(Ad ad) {
    }
    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
