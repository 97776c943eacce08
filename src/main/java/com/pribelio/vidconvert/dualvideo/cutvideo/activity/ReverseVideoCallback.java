/*
 * Follows a reverse job started from VideoProgressActivity. A failure is logged under the
 * activity's logTag and cleanupTemp is called. Success calls loadSplitFiles only when the reverse
 * flag given at construction is true. Start and message events only call the base methods.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.util.Log;

import e.a.a.d_2;

class ReverseVideoCallback extends d_2 {

    final VideoProgressActivity activity;
    final boolean reverse;

    ReverseVideoCallback(VideoProgressActivity videoProgressActivity, boolean reverse) {
        this.activity = videoProgressActivity;
        this.reverse = reverse;
    }

    @Override
    public void a(String message) {
        super.a(message);
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        Log.e(activity.logTag, "From applyPartReverseVideoCommand : " + message);
        // Temporary files are cleaned up only on failure here. On success they are left for
        // loadSplitFiles.
        activity.cleanupTemp();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        // With reverse false, a successful run triggers nothing further from this callback.
        if (reverse) {
            activity.loadSplitFiles();
        }
    }

    @Override
    public void a() {
        super.a();
    }
}
