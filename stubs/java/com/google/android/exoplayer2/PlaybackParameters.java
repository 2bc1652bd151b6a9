// Stand-in for com.google.android.exoplayer2.PlaybackParameters (ExoPlayer 2, not served by the
// registry). Written from this project's callers; not the library's code.
package com.google.android.exoplayer2;

/** Speed and pitch of playback; the stand-in player always plays at normal speed. */
public final class PlaybackParameters {
}
