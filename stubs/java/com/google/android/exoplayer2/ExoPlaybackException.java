// Stand-in for com.google.android.exoplayer2.ExoPlaybackException (ExoPlayer 2, not served by the
// registry). Written from this project's callers; not the library's code.
package com.google.android.exoplayer2;

import java.io.IOException;

/** Why playback stopped: the media could not be read. */
public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /**
     * Sets no type; ExoPlayer's version records TYPE_SOURCE.
     */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
