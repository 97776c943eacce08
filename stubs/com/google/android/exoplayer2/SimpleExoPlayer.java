// Stand-in for ExoPlayer 2 (the 2.8-era API this app calls; only 2.19 is served, without it).
// A plain player: it keeps its state (source, play/pause, position, volume, speed) and calls its
// listeners; it decodes and renders nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, prepare() jumps straight to ready and notifies listeners at once, and the position
 * moves only by seekTo(), unlike ExoPlayer, which buffers asynchronously and advances the position
 * while playing.
 */
public class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long position;
    private float volume = 1f;
    private PlaybackParameters parameters = new PlaybackParameters(1f, 1f);
    private ExtractorMediaSource source;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void prepare(ExtractorMediaSource source) {
        this.source = source;
        position = 0;
        state = STATE_READY;
        notifyState();
    }

    public ExtractorMediaSource getSource() {
        return source;
    }

    public void seekTo(long position) {
        this.position = position;
        for (EventListener listener : new ArrayList<>(listeners)) listener.onSeekProcessed();
    }

    public long getCurrentPosition() {
        return position;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        this.parameters = parameters;
        for (EventListener listener : new ArrayList<>(listeners)) listener.onPlaybackParametersChanged(parameters);
    }

    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    public void release() {
        state = STATE_IDLE;
        source = null;
        listeners.clear();
    }

    private void notifyState() {
        for (EventListener listener : new ArrayList<>(listeners)) listener.onPlayerStateChanged(playWhenReady, state);
    }
}
