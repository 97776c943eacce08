package lib.video.editor.core.listener;

/**
 * Told the answer to a runtime permission request made through PermissionUtils.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
