/*
 * FFmpeg argument lists for the boomerang screen: muting, playing backwards (shared with
 * VideoCommands), joining two clips and writing the result.
 */
package video.editor.common.media.util;

import lib.video.editor.core.util.VideoCommands;

/**
 * FFmpeg argument lists of the boomerang's four steps.
 */
public class FFmpegCommands {
    /**
     * "-an" drops the sound and "-c:v copy" keeps the picture without encoding it again.
     */
    public static String[] getMuteCommand(String in, String out) {
        return new String[]{"-y", "-i", in, "-an", "-c:v", "copy", out};
    }

    public static String[] getReverseCommand(String in, String out) {
        return VideoCommands.reverse(in, out);
    }

    /** a, then b. */
    public static String[] getJoinCommand(String a, String b, String out) {
        // "a=0" takes no sound from either input, so the inputs need no audio streams.
        return new String[]{"-y", "-i", a, "-i", b, "-filter_complex", "[0:v][1:v]concat=n=2:v=1:a=0[v]", "-map", "[v]", out};
    }

    public static String[] getOutputCommand(String in, String out) {
        // "+faststart" moves the index to the front so playback can start before the whole file is
        // read.
        return new String[]{"-y", "-i", in, "-c", "copy", "-movflags", "+faststart", out};
    }
}
