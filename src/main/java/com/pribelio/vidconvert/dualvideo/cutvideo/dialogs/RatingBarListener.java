/*
 * Marks the app as rated on any rating change, even a low one; only ratings above 3, such as 3.5
 * or 4, also show the toast, open this app's store page and finish the activity.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

import android.widget.RatingBar;
import android.widget.Toast;

class RatingBarListener implements RatingBar.OnRatingBarChangeListener {

    final ExitDialog exitDialog;

    RatingBarListener(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Prefs.putBoolean(exitDialog.activity, "rated_app", true);
        if (rating > 3f) {
            Toast.makeText(exitDialog.activity, "Thanks you very much! Please scroll down and review in Google Play..", Toast.LENGTH_SHORT).show();
            Links.openStorePage(exitDialog.activity, exitDialog.activity.getPackageName());
            exitDialog.activity.finish();
        }

    }

}
