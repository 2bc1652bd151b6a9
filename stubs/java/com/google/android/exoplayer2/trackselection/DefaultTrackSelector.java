// Stand-in for com.google.android.exoplayer2.trackselection.DefaultTrackSelector (ExoPlayer 2, not
// served by the registry). Written from this project's callers; not the library's code.
package com.google.android.exoplayer2.trackselection;

/** Track choice of the player; the stand-in player has one timeline and no tracks to choose. */
public class DefaultTrackSelector {
}
