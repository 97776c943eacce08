package lib.video.editor.core.util;

import android.os.Build;

import com.appkit.video.common.util.AppUtils;

/**
 * Folders of VideoProgressActivity's jobs, under AppUtils.outputDirectory. The folders starting
 * with "." hold a job's temporary pieces.
 */
public class Utils extends AppUtils {
    public static final String FILE_PROVIDER_AUTHORITY = AUTHORITY;

    public static final String COPY_DIR = outputDirectory + "/Copy";
    public static final String MERGE_DIR = outputDirectory + "/Merge";
    public static final String MERGE_OUTPUT_DIR = outputDirectory + "/Reverse";
    public static final String TRIM_DIR = outputDirectory + "/Trim";
    public static final String TRIM_RANGE_DIR = outputDirectory + "/Cut";
    public static final String MERGE_TWO_DIR = outputDirectory + "/Split";
    public static final String CONVERT_DIR = outputDirectory + "/Convert";
    public static final String CONVERT_FORMAT_DIR = outputDirectory + "/Audio";
    public static final String COMPRESS_DIR = outputDirectory + "/Compress";
    public static final String RESIZE_DIR = outputDirectory + "/Resize";
    public static final String ROTATE_DIR = outputDirectory + "/Rotate";
    public static final String SPEED_DIR = outputDirectory + "/Speed";
    public static final String VOLUME_DIR = outputDirectory + "/Volume";
    public static final String CROP_DIR = outputDirectory + "/Crop";
    public static final String PNG_DIR = outputDirectory + "/Thumbnail";
    public static final String GIF_DIR = outputDirectory + "/Gif";
    public static final String VIDEO_TYPE_DIR = outputDirectory + "/Combine";
    public static final String DUET_DIR = outputDirectory + "/Duet";
    public static final String MIRROR_DIR = outputDirectory + "/Mirror";
    public static final String BLACK_WHITE_DIR = outputDirectory + "/BlackWhite";
    public static final String MERGE_TEMP_DIR = outputDirectory + "/.merge";
    public static final String CONVERTED_DIR = outputDirectory + "/.converted";
    public static final String SPLIT_DIR = outputDirectory + "/.split";
    public static final String REVERSE_DIR = outputDirectory + "/.reverse";
    public static final String CONCAT_DIR = outputDirectory + "/.concat";
    public static final String DUET_TEMP_DIR = outputDirectory + "/.duet";

    /**
     * True where writing the output folders needs the storage permission granted at run time
     * (Android 6 to 9); from Android 10 on that permission is no longer granted to apps.
     */
    public static boolean isAppReady() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /** A free path in DUET_TEMP_DIR for the resized second clip of a duet. */
    public static String createTempPath() {
        return DUET_TEMP_DIR + "/duet_temp_" + System.currentTimeMillis() + ".mp4";
    }
}
