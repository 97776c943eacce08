package com.pribelio.vidconvert.dualvideo.View;

/**
 * The effects screen's name for ProgressDialogHelper's dialog.
 */
public class LoadingDialog extends ProgressDialogHelper {
}
