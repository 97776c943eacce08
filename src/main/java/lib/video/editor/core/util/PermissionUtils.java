package lib.video.editor.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;

import lib.video.editor.core.listener.PermissionCallback;

/**
 * Runtime permission requests. The activity hands the answer back through onRequestResult, which
 * tells the callback of the pending request.
 */
public class PermissionUtils {
    static final int REQUEST_CODE = 4153;
    private static PermissionCallback pending;

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppController.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        pending = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Runs onGranted at once when the camera may be used; otherwise shows the rationale on the
     * anchor, whose action asks for the permission and runs onGranted once it is given.
     */
    public static void requestPermission(Activity activity, RelativeLayout anchor, String rationale, Runnable onGranted) {
        String permission = android.Manifest.permission.CAMERA;
        if (hasPermission(permission)) {
            onGranted.run();
            return;
        }
        Snackbar.make(anchor, rationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok, v -> requestPermission(activity, permission, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        onGranted.run();
                    }

                    @Override
                    public void onDenied() {
                    }
                }))
                .show();
    }

    public static void onRequestResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pending;
        if (requestCode != REQUEST_CODE || callback == null) return;
        pending = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) callback.onGranted();
        else callback.onDenied();
    }
}
