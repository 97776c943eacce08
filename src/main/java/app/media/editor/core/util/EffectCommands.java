/*
 * Each method wraps one fixed FFmpeg filter string in FilterCommands.apply's argument list, so
 * every result has the same six entries and only the -vf value differs. vignette is the exception:
 * the caller builds the whole filter, and it is passed on unchanged.
 */
package app.media.editor.core.util;

/**
 * FFmpeg argument lists of the look effects.
 */
public class EffectCommands {
    public static String[] vintage(String in, String out) {
        return FilterCommands.apply(in, "curves=preset=vintage", out);
    }

    public static String[] paint(String in, String out) {
        return FilterCommands.apply(in, "edgedetect=mode=colormix:high=0", out);
    }

    public static String[] ragingMist(String in, String out) {
        return FilterCommands.apply(in, "gblur=sigma=3,eq=contrast=1.3:saturation=1.5", out);
    }

    public static String[] sharpen(String in, String out) {
        // A 5x5 luma matrix with amount 2.0 and a 5x5 chroma matrix with amount 0.0 sharpen
        // brightness only.
        return FilterCommands.apply(in, "unsharp=5:5:2.0:5:5:0.0", out);
    }

    public static String[] swapUv(String in, String out) {
        return FilterCommands.apply(in, "swapuv", out);
    }

    public static String[] warm(String in, String out) {
        return FilterCommands.apply(in, "colorbalance=rs=.2:rm=.15:bs=-.2:bm=-.15", out);
    }

    public static String[] cold(String in, String out) {
        return FilterCommands.apply(in, "colorbalance=rs=-.2:rm=-.1:bs=.3:bm=.2", out);
    }

    public static String[] foggy(String in, String out) {
        return FilterCommands.apply(in, "eq=contrast=.6:brightness=.15:saturation=.6,gblur=sigma=1.5", out);
    }

    public static String[] gray(String in, String out) {
        // Saturation 0 removes all colour.
        return FilterCommands.apply(in, "hue=s=0", out);
    }

    public static String[] negate(String in, String out) {
        return FilterCommands.apply(in, "negate", out);
    }

    /** filter is the vignette filter with its angle. */
    public static String[] vignette(String in, String filter, String out) {
        // The string goes to -vf as it is, so it must be a complete filter.
        return FilterCommands.apply(in, filter, out);
    }
}
