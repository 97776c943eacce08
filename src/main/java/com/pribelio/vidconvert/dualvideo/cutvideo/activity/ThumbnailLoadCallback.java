package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.graphics.BitmapFactory;

import com.pribelio.vidconvert.dualvideo.View.ProgressDialogHelper;

import e.a.a.d_2;

/**
 * Shows a progress dialog on start and, on success, decodes the image at path into the preview;
 * failure leaves the preview unchanged.
 */
class ThumbnailLoadCallback extends d_2 {
    final VideoEffectsActivity activity;
    final String path;

    ThumbnailLoadCallback(VideoEffectsActivity videoEffectsActivity, String str) {
        this.activity = videoEffectsActivity;
        this.path = str;
    }

    @Override
    public void a(String str) {
        super.a(str);
    }

    @Override
    public void onFailure(String str) {
        super.onFailure(str);
    }

    @Override
    public void onStart() {
        super.onStart();
        ProgressDialogHelper.show(activity);
    }

    @Override
    public void onSuccess(String str) {
        super.onSuccess(str);
        // decodeFile returns null for an undecodable file, which clears the preview.
        activity.previewImage.setImageBitmap(BitmapFactory.decodeFile(path, new BitmapFactory.Options()));
    }

    @Override
    public void a() {
        super.a();
        ProgressDialogHelper.dismiss();
    }
}
