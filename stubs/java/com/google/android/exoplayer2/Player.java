// Stand-in for com.google.android.exoplayer2.Player (ExoPlayer 2, not served by the registry).
// Written from this project's callers; not the library's code.
package com.google.android.exoplayer2;

/** Playback states and the listener of a player. */
public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** The reason given to onPositionDiscontinuity after seekTo. */
    int DISCONTINUITY_REASON_SEEK = 1;

    /** Told of player events, on the main thread. */
    interface EventListener {
        /**
         * ExoPlayer's EventListener also declares onTimelineChanged and onTracksChanged, which
         * this stub lacks.
         */
        void onLoadingChanged(boolean isLoading);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onPlayerError(ExoPlaybackException error);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPositionDiscontinuity(int reason);

        void onSeekProcessed();

        void onRepeatModeChanged(int repeatMode);
    }

    /** An EventListener that ignores every event it does not override. */
    abstract class DefaultEventListener implements EventListener {
        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }
    }
}
