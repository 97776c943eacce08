package video.editor.common.media.util;

/**
 * The source extra of the player screen: the same key as its mode extra.
 */
public final class Constants {
    public static final String EXTRA_SOURCE = "mode";
    public static final String SOURCE_BOOMERANG = "boomerang";
}
