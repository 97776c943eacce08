package lib.video.editor.core.listener;

import lib.video.editor.core.model.media.VideoItem;

/**
 * Told which video the user picked.
 */
public interface VideoSelectListener {
    void onVideoSelected(VideoItem videoItem);
}
