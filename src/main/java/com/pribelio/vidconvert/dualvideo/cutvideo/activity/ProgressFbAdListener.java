/*
 * Implements the Facebook ad callbacks for VideoProgressActivity with every method empty, so
 * loading, errors, clicks and impressions cause no reaction in the activity.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ProgressFbAdListener implements AdListener {
    final VideoProgressActivity activity;

    ProgressFbAdListener(VideoProgressActivity videoProgressActivity) {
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
}
