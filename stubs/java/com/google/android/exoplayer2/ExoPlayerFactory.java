// Stand-in for com.google.android.exoplayer2.ExoPlayerFactory (ExoPlayer 2, not served by the
// registry). Written from this project's callers; not the library's code.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** Makes players. */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
                                                    DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        // Ignores all arguments; ExoPlayer builds the player from them.
        return new SimpleExoPlayer();
    }
}
