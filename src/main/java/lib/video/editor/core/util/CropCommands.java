package lib.video.editor.core.util;

/**
 * FFmpeg argument list of the crop job.
 */
public class CropCommands {
    /** Crops to the centred square whose side is the video's shorter side. */
    public static String[] crop(String in, String out) {
        return new String[]{"-y", "-i", in, "-vf", "crop='min(iw,ih)':'min(iw,ih)'", "-c:a", "copy", out};
    }
}
