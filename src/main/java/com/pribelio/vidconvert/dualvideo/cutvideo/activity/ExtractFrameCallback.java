/*
 * Updates VideoCutActivity when a frame extraction job reports back. onFailure, onSuccess and a()
 * each hide progressView. A failure also shows the extract-frame failure text as a toast, and
 * success then calls loadExtractedFrames. Every override calls its base method before doing its
 * own work.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.view.View;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import com.appkit.video.common.util.AppUtils;

import e.a.a.d_2;

class ExtractFrameCallback extends d_2 {

    final VideoCutActivity activity;

    ExtractFrameCallback(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String message) {
        super.a(message);
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        // The progress view also leaves the layout on failure.
        activity.progressView.setVisibility(View.GONE);
        AppUtils.showToast(activity, activity.getResources().getString(R.string.fail_message_extract_frame));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        // The view is hidden before loadExtractedFrames runs, so it is already gone even if
        // loading the frames throws.
        activity.progressView.setVisibility(View.GONE);
        activity.loadExtractedFrames();
    }

    @Override
    public void a() {
        super.a();
        // a() hides the view as well, so this path also leaves no progress indicator on screen.
        activity.progressView.setVisibility(View.GONE);
    }
}
