// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer 2, not served by the
// registry). Written from this project's callers; not the library's code.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player that decodes nothing but keeps the timeline of the media it is given: prepare reads the
 * media's duration on a background thread (BUFFERING, then READY, or an error and IDLE when the
 * media cannot be read); the position then advances with real time while playWhenReady is set,
 * seekTo moves it, and ENDED comes at the duration. Listeners are called on the main looper; the
 * methods are to be called there too.
 */
public class SimpleExoPlayer implements Player {

    /** The duration while it is not known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            anchorRealtimeMs = SystemClock.elapsedRealtime();
            setState(STATE_ENDED);
        }
    };

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = TIME_UNSET;
    /** The position at anchorRealtimeMs. */
    private long positionMs;
    private long anchorRealtimeMs;
    /** Counts prepare, stop and release calls, so that the result of an older load is dropped. */
    private int loadCount;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    /**
     * Takes only an EventLogger and adds it to the event listeners; ExoPlayer's method takes any
     * AnalyticsListener and calls it with analytics events.
     */
    public void addAnalyticsListener(EventLogger logger) {
        listeners.add(logger);
    }

    /** Starts over with the given media, from position 0. */
    public void prepare(final ExtractorMediaSource mediaSource) {
        final int load = ++loadCount;
        handler.removeCallbacks(endOfMedia);
        positionMs = 0;
        durationMs = TIME_UNSET;
        setState(STATE_BUFFERING);
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                long duration = TIME_UNSET;
                IOException error = null;
                try {
                    // Only the duration is read, on a new daemon thread for each prepare;
                    // ExoPlayer loads and decodes the media on its internal playback thread.
                    duration = mediaSource.readDurationMs();
                } catch (IOException e) {
                    error = e;
                }
                final long loadedDuration = duration;
                final IOException loadError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(load, loadedDuration, loadError);
                    }
                });
            }
        }, "ExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void onLoaded(int load, long duration, IOException error) {
        if (load != loadCount) {
            return;
        }
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        if (error != null) {
            ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
            for (EventListener listener : listeners) {
                listener.onPlayerError(exception);
            }
            setState(STATE_IDLE);
            return;
        }
        durationMs = duration;
        // a seek made while loading stays, within the media
        positionMs = Math.min(positionMs, durationMs);
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        setState(STATE_READY);
        for (VideoListener listener : videoListeners) {
            listener.onRenderedFirstFrame();
        }
        scheduleEnd();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void seekTo(long positionMs) {
        long target = Math.max(0, positionMs);
        if (durationMs != TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED && target < durationMs) {
            setState(STATE_READY);
        }
        scheduleEnd();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            listener.onSeekProcessed();
        }
    }

    public long getCurrentPosition() {
        if (state != STATE_READY || !playWhenReady) {
            return positionMs;
        }
        long position = positionMs + SystemClock.elapsedRealtime() - anchorRealtimeMs;
        return Math.min(position, durationMs);
    }

    /** The media's duration in milliseconds, or Long.MIN_VALUE + 1 while it is not known. */
    public long getDuration() {
        return durationMs;
    }

    /** The whole timeline is at hand once the media has been read. */
    public int getBufferedPercentage() {
        // ExoPlayer derives this from the buffered position; here it is only ever 100 or 0.
        return state == STATE_READY || state == STATE_ENDED ? 100 : 0;
    }

    /** Stops playback and loading; the position stays. */
    public void stop() {
        loadCount++;
        positionMs = getCurrentPosition();
        handler.removeCallbacks(endOfMedia);
        setState(STATE_IDLE);
    }

    /** Stops everything; no listener is called after this. */
    public void release() {
        loadCount++;
        handler.removeCallbacks(endOfMedia);
        listeners.clear();
        videoListeners.clear();
        state = STATE_IDLE;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        if (state == STATE_READY && playWhenReady) {
            // ENDED comes from a timer on the main looper set to the remaining duration; ExoPlayer
            // reaches it when its renderers finish the media.
            handler.postDelayed(endOfMedia, durationMs - positionMs);
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }
}
