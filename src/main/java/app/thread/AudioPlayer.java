/*
 * Keeps one MediaPlayer for the whole process. play always stops the previous sound before
 * preparing the next. Listeners are told when playback ends and also when a sound fails to start,
 * so both cases look the same to them. The player field is set only after a successful start, and
 * stop releases and clears it.
 */
package app.thread;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.common.Logger;

/**
 * Plays one sound at a time: an http(s) URL, a file path, or else the name of an asset. Listeners
 * hear when a sound ends or cannot be played.
 */
public class AudioPlayer {

    /**
     * Called on the thread the player runs on, not necessarily the main thread.
     */
    public interface Listener {
        void onPlaybackStopped();
    }

    private static final AudioPlayer instance = new AudioPlayer();

    /**
     * Duplicates are never added; see setListener.
     */
    private final List<Listener> listeners = new ArrayList<>();
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return instance;
    }

    /**
     * Stops what is playing and plays src from the start (prepares on the calling thread).
     */
    public synchronized void play(Context context, String src) {
        // Releases the current sound first, so two never overlap.
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            // Routing by prefix: http(s) URLs and absolute paths starting with "/" go straight to
            // setDataSource. Anything else, like "sounds/ding.mp3", is opened from the APK assets.
            if (src.startsWith("http://") || src.startsWith("https://") || src.startsWith("/")) {
                mp.setDataSource(src);
            } else {
                AssetFileDescriptor fd = context.getAssets().openFd(src);
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The descriptor is closed once the player has taken its offset and length.
                fd.close();
            }
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer finished) {
                    // Releases the finished player and clears the field before listeners hear of
                    // it, so a listener may call play again at once.
                    stop();
                    notifyStopped();
                }
            });
            // Synchronous prepare blocks the calling thread until the source is ready, including
            // network buffering for URLs.
            mp.prepare();
            mp.start();
            // Set only after start, so after a failure player stays null from the stop above.
            player = mp;
        } catch (Exception e) {
            Logger.error("play failed: " + src + " " + e);
            mp.release();
            // A failed start notifies listeners just like a finished sound.
            notifyStopped();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public synchronized void setListener(Listener listener) {
        // Uses equals, so a listener already present is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void notifyStopped() {
        // Iterates a copy, so a listener can remove itself inside its callback.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStopped();
        }
    }
}
