package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.util.Log;

import e.a.a.d_2;

/**
 * Handles a reverse command's result: failure logs the message and calls cleanupTemp; success
 * loads split files only when reverse is true.
 */
class ReverseVideoCallback extends d_2 {

    final VideoProgressActivity activity;
    final boolean reverse;

    ReverseVideoCallback(VideoProgressActivity videoProgressActivity, boolean z) {
        this.activity = videoProgressActivity;
        this.reverse = z;
    }

    @Override
    public void a(String str) {
        super.a(str);
    }

    @Override
    public void onFailure(String str) {
        super.onFailure(str);
        Log.e(activity.logTag, "From applyPartReverseVideoCommand : " + str);
        activity.cleanupTemp();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String str) {
        super.onSuccess(str);
        if (reverse) {
            activity.loadSplitFiles();
        }
    }

    @Override
    public void a() {
        super.a();
    }
}
