package com.appkit.video.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pribelio.vidconvert.dualvideo.View.CustomEditText;
import com.pribelio.vidconvert.dualvideo.View.CustomTextView;

import java.io.File;
import java.util.Locale;

/**
 * Helpers shared by the editor screens: file names and extensions, time texts, messages and
 * sharing.
 */
public class AppUtils {
    /** Authority of the FileProvider declared in the manifest. */
    public static final String AUTHORITY = "com.pribelio.vidconvert.dualvideo.cutvideo.provider";
    /** Folder that holds everything the app writes; each tool has its own folder under it. */
    public static final String outputDirectory = Environment.getExternalStorageDirectory().getPath() + "/VideoEditor";

    /** "/a/clip.mp4" gives "mp4". */
    public static String getExtension(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /** The default output name for a source file: its name without the extension. */
    public static String toFileName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Shows the dialog's error text under a name field that was left empty. */
    public static void showError(CustomEditText fileName, CustomTextView errorText) {
        errorText.setVisibility(View.VISIBLE);
        fileName.requestFocus();
    }

    public static void shareVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AUTHORITY, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /** 75 seconds give "01:15", 3725 give "1:02:05". */
    public static String formatTime(Context context, long seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDuration(Context context, long seconds) {
        return formatTime(context, seconds);
    }
}
