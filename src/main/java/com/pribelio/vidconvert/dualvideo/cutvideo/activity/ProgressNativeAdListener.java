/*
 * Receives native ad events for VideoProgressActivity, including onMediaDownloaded, and handles
 * none of them. All five overrides are empty, so no event changes the activity's state.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class ProgressNativeAdListener implements NativeAdListener {
    final VideoProgressActivity activity;

    ProgressNativeAdListener(VideoProgressActivity videoProgressActivity) {
        this.activity = videoProgressActivity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
