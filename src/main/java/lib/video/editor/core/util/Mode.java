package lib.video.editor.core.util;

/**
 * The tool a video is picked for, sent to PicsSelectActivity and on to the editor under KEY.
 * The values are plain words, because they are compared with String.matches. Where a screen
 * forwards a mode unchanged, the value equals the one the next screen compares it with:
 * MUTE, EXTRACT_AUDIO, ADD_AUDIO, SPEED, REVERSE and REPLACE_AUDIO are the operations of
 * VideoMuteActivity (AppConstants and Operation), SPLIT_EQUAL and SPLIT_DURATION the speed and
 * volume modes of VideoSplitActivity, and PLAY the player's AppConstants.PREVIEW_HIDDEN.
 */
public final class Mode {
    public static final String KEY = "mode";
    public static final String PICK = "pick";
    public static final String CUT = "cut";
    public static final String CONVERT = "convert";
    public static final String TRIM = "trim";
    public static final String SPLIT = "split";
    public static final String SPLIT_EQUAL = "speed";
    public static final String COMPRESS = "compress";
    public static final String MUTE = "volume";
    public static final String CROP = "crop";
    public static final String RESIZE = "resize";
    public static final String GIF = "gif";
    public static final String EXTRACT_AUDIO = "png";
    public static final String ADD_AUDIO = "video_type";
    public static final String ROTATE = "rotate";
    public static final String REPLACE_AUDIO = "black_white";
    public static final String PLAY = "play";
    public static final String REVERSE = "reverse";
    public static final String EFFECTS = "effects";
    public static final String SPEED = "mirror";
    public static final String SPLIT_DURATION = "audio_volume";
    public static final String DUET = "duet";
}
