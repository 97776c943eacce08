/*
 * Handles the exit dialog's buttons: cancel only closes the dialog, while exit starts the home
 * screen with the clear-top flag and finishes the activity. ExitDialog passes the same activity it
 * holds, so both activity references here point at one object.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

import android.app.Activity;
import android.content.Intent;

class ExitHomeCallback extends MaterialDialog.ButtonCallback {

    final ExitDialog exitDialog;
    final Activity activity;

    ExitHomeCallback(ExitDialog exitDialog, Activity activity) {
        this.exitDialog = exitDialog;
        this.activity = activity;
    }

    // Dismisses the dialog.
    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.cancel();
    }

    // Sends the user to the home screen and closes the activity.
    @Override
    public void onPositive(MaterialDialog dialog) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        exitDialog.activity.startActivity(startMain);
        activity.finish();
    }

}
