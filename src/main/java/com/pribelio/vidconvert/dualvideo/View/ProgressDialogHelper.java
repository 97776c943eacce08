package com.pribelio.vidconvert.dualvideo.View;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The one app-wide "working" dialog: a spinner that the user cannot cancel.
 */
public class ProgressDialogHelper {
    private static Dialog dialog;

    public static void show(Activity activity) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
