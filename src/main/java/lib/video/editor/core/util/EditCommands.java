package lib.video.editor.core.util;

import java.util.Locale;

/**
 * FFmpeg argument lists of VideoProgressActivity's picture and sound edits.
 */
public class EditCommands {
    /** The filters of the four rotate choices, R.string.rotate_1 to rotate_4. */
    private static final String[] ROTATIONS = {"transpose=clock", "transpose=cclock", "transpose=clock,transpose=clock", "vflip"};

    /** Volume 1 keeps the sound as it is, 0 silences it. */
    public static String[] setVolume(String in, float volume, String out) {
        return new String[]{"-y", "-i", in, "-af", String.format(Locale.US, "volume=%.2f", volume), "-c:v", "copy", out};
    }

    /** transpose is "0" to "3", the place of the chosen rotate string. */
    public static String[] rotate(String in, String transpose, String out) {
        return new String[]{"-y", "-i", in, "-vf", ROTATIONS[Integer.parseInt(transpose)], "-c:a", "copy", out};
    }

    /** The first frame as a picture. */
    public static String[] toPng(String in, String out) {
        return new String[]{"-y", "-i", in, "-frames:v", "1", out};
    }

    /** The right half shows the left half mirrored. The half is cut in 4:4:4, so an odd half width keeps the size. */
    public static String[] mirror(String in, String out) {
        return new String[]{"-y", "-i", in, "-filter_complex",
                "[0:v]format=yuv444p,crop=iw/2:ih:0:0,split[left][copy];[copy]hflip[right];[left][right]hstack,format=yuv420p[v]",
                "-map", "[v]", "-map", "0:a?", out};
    }

    public static String[] blackWhite(String in, String out) {
        return new String[]{"-y", "-i", in, "-vf", "hue=s=0", "-c:a", "copy", out};
    }
}
