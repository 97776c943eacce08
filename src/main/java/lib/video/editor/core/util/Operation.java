package lib.video.editor.core.util;

/**
 * The FFmpeg job VideoProgressActivity runs, sent under EXTRA_OPERATION (the same key as
 * Mode.KEY). SPLIT is the reverse job (split, reverse each piece, join), MERGE_TWO splits a video
 * in two, VOLUME with no "volume" extra mutes.
 */
public final class Operation {
    public static final String EXTRA_OPERATION = "mode";
    public static final String MERGE = "merge";
    public static final String TRIM = "trim";
    public static final String CONVERT = "convert";
    public static final String TRIM_RANGE = "trim_range";
    public static final String MERGE_TWO = "merge_two";
    public static final String SPEED = "speed";
    public static final String CONVERT_FORMAT = "convert_format";
    public static final String COMPRESS = "compress";
    public static final String RESIZE = "resize";
    public static final String GIF = "gif";
    public static final String PNG = "png";
    public static final String VIDEO_TYPE = "video_type";
    public static final String ROTATE = "rotate";
    public static final String CROP = "crop";
    public static final String SPLIT = "reverse";
    public static final String COPY = "copy";
    public static final String VOLUME = "volume";
    public static final String DUET = "duet";
    public static final String MIRROR = "mirror";
    public static final String BLACK_WHITE = "black_white";
}
