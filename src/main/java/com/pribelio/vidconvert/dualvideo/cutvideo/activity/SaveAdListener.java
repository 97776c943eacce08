/*
 * Reports a failed ad load to VideoSaveActivity with handleAdResult(false, true). SaveFbAdListener
 * passes false as the second argument instead, so the two ad sources reach handleAdResult with
 * different flags.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.google.android.gms.ads.AdListener;

class SaveAdListener extends AdListener {
    final VideoSaveActivity activity;

    SaveAdListener(VideoSaveActivity videoSaveActivity) {
        this.activity = videoSaveActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.handleAdResult(false, true);
    }
}
