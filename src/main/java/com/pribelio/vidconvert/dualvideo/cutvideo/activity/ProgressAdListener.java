/*
 * Receives ad load results for VideoProgressActivity. Its only override, onAdFailedToLoad, is
 * empty, so a failed ad changes nothing on screen.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.google.android.gms.ads.AdListener;

class ProgressAdListener extends AdListener {
    final VideoProgressActivity activity;

    ProgressAdListener(VideoProgressActivity videoProgressActivity) {
        this.activity = videoProgressActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
