package app.media.editor.core.util;

/**
 * FFmpeg argument lists of the colour-tint effects. Each runs one filter over its input, a
 * thumbnail for the preview or the whole video for the render.
 */
public class FilterCommands {
    public static String[] apply(String in, String filter, String out) {
        return new String[]{"-y", "-i", in, "-vf", filter, out};
    }

    public static String[] sepia(String in, String out) {
        return apply(in, "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131", out);
    }

    public static String[] purple(String in, String out) {
        return apply(in, "colorbalance=rs=.3:gs=-.3:bs=.4:rm=.2:gm=-.2:bm=.3", out);
    }

    public static String[] rainy(String in, String out) {
        return apply(in, "hue=s=.5,colorbalance=bs=.2:bm=.1,noise=alls=20:allf=t", out);
    }

    public static String[] sky(String in, String out) {
        return apply(in, "colorbalance=rs=-.2:bs=.5:bm=.3:bh=.2", out);
    }

    public static String[] underwater(String in, String out) {
        return apply(in, "colorbalance=rs=-.4:gs=.2:bs=.4:rm=-.3:bm=.3,gblur=sigma=1", out);
    }

    public static String[] blueish(String in, String out) {
        return apply(in, "colorbalance=bs=.3:bm=.3:bh=.3", out);
    }

    public static String[] fall(String in, String out) {
        return apply(in, "colorbalance=rs=.3:gs=.1:bs=-.3:rm=.3:gm=.05:bm=-.3", out);
    }

    public static String[] greenery(String in, String out) {
        return apply(in, "colorbalance=gs=.3:gm=.3:gh=.2", out);
    }

    public static String[] blueNature(String in, String out) {
        return apply(in, "colorbalance=gs=.15:bs=.3:gm=.1:bm=.2,eq=saturation=1.3", out);
    }

    /** filter is the edgedetect filter with its thresholds. */
    public static String[] edgeDetect(String in, String filter, String out) {
        return apply(in, filter, out);
    }

    /** filter is the drawbox filter with the frame's colour and thickness. */
    public static String[] drawBox(String in, String filter, String out) {
        return apply(in, filter, out);
    }
}
