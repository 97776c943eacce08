/*
 * Forwards only Facebook ad errors to VideoSaveActivity, through handleAdResult(false, false). The
 * impression, click and load callbacks are empty, so a successfully loaded ad never calls
 * handleAdResult from here.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class SaveFbAdListener implements AdListener {
    final VideoSaveActivity activity;

    SaveFbAdListener(VideoSaveActivity videoSaveActivity) {
        this.activity = videoSaveActivity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        this.activity.handleAdResult(false, false);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
