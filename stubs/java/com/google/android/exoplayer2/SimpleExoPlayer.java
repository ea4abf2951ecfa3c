// Stand-in for ExoPlayer's SimpleExoPlayer: keeps state and tells listeners; renders nothing.
// prepare() posts BUFFERING to the main looper, then READY 500 ms later; release() stops all telling.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private static final long READY_DELAY_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        // The source is kept but never read: the state reaches READY on a timer whatever it holds,
        // and no onPlayerError is ever told, unlike the library.
        this.mediaSource = mediaSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                changeState(STATE_BUFFERING);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeState(STATE_READY);
                    }
                }, READY_DELAY_MS);
            }
        });
    }

    @Override
    public void addListener(EventListener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        changeState(playbackState);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) {
            return;
        }
        // Only stored and reported; this stub never reaches the end of media, so unlike the
        // library no mode ever loops playback.
        this.repeatMode = repeatMode;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public void release() {
        released = true;
        playbackState = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    private void changeState(int state) {
        if (released) {
            return;
        }
        playbackState = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
