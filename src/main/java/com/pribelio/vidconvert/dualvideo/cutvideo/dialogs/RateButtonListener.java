/*
 * On a tap, sets rated_app so later exit dialogs skip the rating panel, shows a thank-you toast,
 * opens this app's store page and finishes the activity.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

import android.view.View;
import android.widget.Toast;

class RateButtonListener implements View.OnClickListener {

    final ExitDialog exitDialog;

    RateButtonListener(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        Prefs.putBoolean(exitDialog.activity, "rated_app", true);
        Toast.makeText(exitDialog.activity, "Thanks you very much! Please scroll down and review in Google Play..", Toast.LENGTH_SHORT).show();
        Links.openStorePage(exitDialog.activity, exitDialog.activity.getPackageName());
        exitDialog.activity.finish();
    }

}
