/*
 * Shows a progress dialog while a thumbnail job runs for VideoEffectsActivity, then places the
 * result in previewImage. onStart opens the dialog and only a() dismisses it, so success or
 * failure alone do not close it. On success, the image file at path, given at construction, is
 * decoded and set as the preview bitmap.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.graphics.BitmapFactory;

import com.pribelio.vidconvert.dualvideo.View.ProgressDialogHelper;

import e.a.a.d_2;

class ThumbnailLoadCallback extends d_2 {
    final VideoEffectsActivity activity;
    final String path;

    ThumbnailLoadCallback(VideoEffectsActivity videoEffectsActivity, String path) {
        this.activity = videoEffectsActivity;
        this.path = path;
    }

    @Override
    public void a(String message) {
        super.a(message);
    }

    @Override
    public void onFailure(String message) {
        // A failure adds nothing here, so the preview keeps its previous bitmap.
        super.onFailure(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        ProgressDialogHelper.show(activity);
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        // If the file cannot be decoded, decodeFile returns null and setImageBitmap clears the
        // preview instead of keeping an old image.
        activity.previewImage.setImageBitmap(BitmapFactory.decodeFile(path, new BitmapFactory.Options()));
    }

    @Override
    public void a() {
        super.a();
        ProgressDialogHelper.dismiss();
    }
}
