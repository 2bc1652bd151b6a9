// Stand-in for com.google.android.exoplayer2.DefaultRenderersFactory (ExoPlayer 2, not served by the
// registry). Written from this project's callers; not the library's code.
package com.google.android.exoplayer2;

import android.content.Context;

/** Renderers of the player; the stand-in player renders nothing, so this only carries the type. */
public class DefaultRenderersFactory {

    /**
     * Ignores context; ExoPlayer keeps it to build renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
