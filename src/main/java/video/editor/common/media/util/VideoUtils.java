package video.editor.common.media.util;

import lib.video.editor.core.util.FileUtils;

/**
 * Helpers of the boomerang screen: its output folder, and the shared file and text helpers.
 */
public class VideoUtils extends FileUtils {
    public static final String OUTPUT_DIR = outputDirectory + "/Boomerang";

    public static String getFileExtension(String path) {
        return getExtension(path);
    }
}
