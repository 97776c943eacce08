package com.appkit.video.common.util;

/**
 * Mode extra of the preview, split and player screens. The values equal those of
 * lib.video.editor.core.util.Mode and Operation that reach these screens: the key is the same,
 * each VideoMuteActivity mode is the Operation it forwards, DOUBLE_OUTPUT is Operation.MERGE_TWO,
 * PREVIEW_HIDDEN is Mode.PLAY, MODE_SPEED and MODE_VOLUME are Mode.SPLIT_EQUAL and
 * Mode.SPLIT_DURATION.
 */
public final class AppConstants {
    public static final String EXTRA_MODE = "mode";
    public static final String MUTE = "volume";
    public static final String VIDEO_THUMBNAIL = "png";
    public static final String COMBINE_VIDEO = "video_type";
    public static final String MIRROR_EFFECT = "mirror";
    public static final String REVERSE_VIDEO = "reverse";
    public static final String BLACK_WHITE = "black_white";
    public static final String PREVIEW_HIDDEN = "play";
    public static final String DOUBLE_OUTPUT = "merge_two";
    public static final String MODE_SPEED = "speed";
    public static final String MODE_VOLUME = "audio_volume";
}
