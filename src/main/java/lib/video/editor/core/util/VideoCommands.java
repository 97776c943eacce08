package lib.video.editor.core.util;

import java.util.Locale;

/**
 * FFmpeg argument lists of VideoProgressActivity's video jobs. Times come in milliseconds.
 */
public class VideoCommands {
    static String seconds(long millis) {
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }

    public static String[] copy(String in, String out) {
        return new String[]{"-y", "-i", in, "-c", "copy", out};
    }

    /** Plays the video and its sound backwards. */
    public static String[] reverse(String in, String out) {
        return new String[]{"-y", "-i", in, "-vf", "reverse", "-af", "areverse", out};
    }

    /** a on the left, b on the right (both of a's size), at a's frame rate, with a's sound. */
    public static String[] mergeSideBySide(String a, String b, String out) {
        return new String[]{"-y", "-i", a, "-i", b, "-filter_complex", "[0:v]pad=iw*2:ih[left];[left][1:v]overlay=W/2:0[v]",
                "-map", "[v]", "-map", "0:a?", out};
    }

    /** The sound alone, in the format of the output's extension. */
    public static String[] toFormat(String in, String out) {
        return new String[]{"-y", "-i", in, "-vn", out};
    }

    public static String[] compress(String in, String out) {
        return new String[]{"-y", "-i", in, "-c:v", "libx264", "-crf", "33", "-preset", "veryfast",
                "-c:a", "aac", "-b:a", "64k", out};
    }

    /** Sizes are rounded down to even numbers, which the common codecs need. */
    public static String[] resize(String in, int width, int height, String out) {
        return new String[]{"-y", "-i", in, "-vf", "scale=" + (width / 2 * 2) + ":" + (height / 2 * 2), out};
    }

    /** One-second pieces, each starting on a key frame, named by the numbered outPattern. */
    public static String[] split(String in, String outPattern) {
        return new String[]{"-y", "-i", in, "-force_key_frames", "expr:gte(t,n_forced)", "-f", "segment",
                "-segment_time", "1", "-reset_timestamps", "1", outPattern};
    }

    public static String[] changeSpeed(String in, float speed, String out) {
        String factor = String.format(Locale.US, "%.2f", speed);
        return new String[]{"-y", "-i", in, "-vf", "setpts=PTS/" + factor, "-af", "atempo=" + factor, out};
    }

    /** Removes the part from min to max; duration is what is left. */
    public static String[] trimRange(String in, long min, long max, int duration, String out) {
        String range = "between(t," + seconds(min) + "," + seconds(max) + ")";
        return new String[]{"-y", "-i", in, "-vf", "select='not(" + range + ")',setpts=N/FRAME_RATE/TB",
                "-af", "aselect='not(" + range + ")',asetpts=N/SR/TB", "-t", seconds(duration), out};
    }

    /** The part before splitDuration into out1, the rest into out2. */
    public static String[] mergeTwo(String in, int splitDuration, String out1, String out2) {
        String at = seconds(splitDuration);
        return new String[]{"-y", "-i", in, "-t", at, out1, "-ss", at, out2};
    }

    public static String[] toMkv(String in, String out) {
        return new String[]{"-y", "-i", in, "-c", "copy", out};
    }

    public static String[] toMp4(String in, String out) {
        return new String[]{"-y", "-i", in, "-c:v", "libx264", "-c:a", "aac", out};
    }

    public static String[] toGif(String in, String frameRate, int start, int length, int width, int height, String out) {
        return new String[]{"-y", "-ss", seconds(start), "-t", seconds(length), "-i", in,
                "-vf", "fps=" + frameRate + ",scale=" + width + ":" + height + ":flags=lanczos", "-loop", "0", out};
    }

    /** Keeps length milliseconds from start. */
    public static String[] trim(long start, String in, long length, String out) {
        return new String[]{"-y", "-ss", seconds(start), "-i", in, "-t", seconds(length), out};
    }

    /** count small frames spread over the video, duration milliseconds long, into the numbered outPattern. */
    public static String[] frames(String in, int count, int duration, String outPattern) {
        String rate = String.format(Locale.US, "%.4f", count * 1000.0 / Math.max(duration, 1));
        return new String[]{"-y", "-i", in, "-vf", "fps=" + rate + ",scale=120:-2", "-frames:v", String.valueOf(count), outPattern};
    }

    public static String[] toTs(String in, String out) {
        return new String[]{"-y", "-i", in, "-c", "copy", "-bsf:v", "h264_mp4toannexb", "-f", "mpegts", out};
    }

    /** Four copies in a two by two grid. */
    public static String[] toVideoType4(String in, String out) {
        return new String[]{"-y", "-i", in, "-filter_complex",
                "[0:v]split=4[a][b][c][d];[a][b]hstack[top];[c][d]hstack[bottom];[top][bottom]vstack[v]",
                "-map", "[v]", "-map", "0:a?", out};
    }

    /** Three copies side by side. */
    public static String[] toVideoType3(String in, String out) {
        return new String[]{"-y", "-i", in, "-filter_complex", "[0:v]split=3[a][b][c];[a][b][c]hstack=inputs=3[v]",
                "-map", "[v]", "-map", "0:a?", out};
    }

    /** Two copies, one above the other. */
    public static String[] toVideoType2v(String in, String out) {
        return new String[]{"-y", "-i", in, "-filter_complex", "[0:v]split=2[a][b];[a][b]vstack[v]",
                "-map", "[v]", "-map", "0:a?", out};
    }
}
