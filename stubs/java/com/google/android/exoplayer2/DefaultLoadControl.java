// Stand-in for com.google.android.exoplayer2.DefaultLoadControl (ExoPlayer 2, not served by the
// registry). Written from this project's callers; not the library's code.
package com.google.android.exoplayer2;

/** Buffering policy of the player; the stand-in player reads only the media's header. */
public class DefaultLoadControl {
}
