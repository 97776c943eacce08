package lib.video.editor.core.util;

/**
 * File helpers of the picker: extension, duration text, messages and the FileProvider authority,
 * all from Utils and AppUtils.
 */
public class FileUtils extends Utils {
}
