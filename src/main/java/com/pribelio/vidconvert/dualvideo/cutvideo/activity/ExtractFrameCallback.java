package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import com.appkit.video.common.util.AppUtils;

import e.a.a.d_2;

/**
 * Receives the frame-extraction result for VideoCutActivity; failure, success and the no-argument
 * a() all hide the progress view, and only success loads the frames.
 */
class ExtractFrameCallback extends d_2 {

    final VideoCutActivity activity;

    ExtractFrameCallback(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String str) {
        super.a(str);
    }

    @Override
    public void onFailure(String str) {
        super.onFailure(str);
        VideoCutActivity videoCutActivity = activity;
        // The progress view also leaves the layout on failure.
        videoCutActivity.progressView.setVisibility(View.GONE);
        AppCompatActivity videoCutActivity2 = activity;
        AppUtils.showToast(videoCutActivity2, videoCutActivity2.getResources().getString(R.string.fail_message_extract_frame));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String str) {
        super.onSuccess(str);
        activity.progressView.setVisibility(View.GONE);
        activity.loadExtractedFrames();
    }

    @Override
    public void a() {
        super.a();
        activity.progressView.setVisibility(View.GONE);
    }
}
