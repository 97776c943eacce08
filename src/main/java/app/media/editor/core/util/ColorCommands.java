/*
 * Each method returns FilterCommands.apply's argument list, "-y -i in -vf filter out", with its
 * own filter chain; only blur and noise build theirs from an int. The caller chooses the input and
 * output paths.
 */
package app.media.editor.core.util;

/**
 * FFmpeg argument lists of the colour and texture effects.
 */
public class ColorCommands {
    public static String[] pinky(String in, String out) {
        return FilterCommands.apply(in, "colorbalance=rs=.4:gs=-.2:bs=.3:rm=.3:bm=.2", out);
    }

    public static String[] shiny(String in, String out) {
        return FilterCommands.apply(in, "eq=brightness=.1:contrast=1.2:saturation=1.8", out);
    }

    public static String[] soft(String in, String out) {
        return FilterCommands.apply(in, "gblur=sigma=1.5,eq=brightness=.05", out);
    }

    public static String[] thermo(String in, String out) {
        return FilterCommands.apply(in, "pseudocolor=preset=turbo", out);
    }

    public static String[] coffee(String in, String out) {
        // The channel-mixer matrix is the same one FilterCommands.sepia uses, followed by the
        // darker curves preset.
        return FilterCommands.apply(in, "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131,curves=preset=darker", out);
    }

    public static String[] diamond(String in, String out) {
        return FilterCommands.apply(in, "unsharp=7:7:2.5,eq=contrast=1.4:brightness=.05", out);
    }

    public static String[] gold(String in, String out) {
        return FilterCommands.apply(in, "colorbalance=rs=.3:gs=.1:bs=-.4:rm=.2:gm=.1:bm=-.3", out);
    }

    public static String[] luma(String in, String out) {
        return FilterCommands.apply(in, "lutyuv=y=gammaval(0.6)", out);
    }

    /** amount is the blur radius in pixels. */
    public static String[] blur(String in, String out, int amount) {
        // amount 5 gives "boxblur=luma_radius=5:luma_power=1"; the value is not checked.
        return FilterCommands.apply(in, "boxblur=luma_radius=" + amount + ":luma_power=1", out);
    }

    /** amount is the noise strength, 0 to 100. */
    public static String[] noise(String in, int amount, String out) {
        // The parameters run in, amount, out, unlike blur's in, out, amount; amount 30 gives
        // "noise=alls=30:allf=t+u".
        return FilterCommands.apply(in, "noise=alls=" + amount + ":allf=t+u", out);
    }
}
