/*
 * Wraps an ExoPlayer instance and its PlayerView in an inflated layout and exposes a small play,
 * pause and seek API. setVideoPath builds an extractor media source from a URI and prepares it
 * with auto-play on. play and pause then either toggle playWhenReady or prepare the same source
 * again. Player state changes arrive through playerListener, and first-frame events arrive through
 * the VideoListener callbacks; both are turned into calls on the optional listener fields.
 * pendingPrepare is shared by setVideoPath and playerListener so that the prepared callback fires
 * once per path set. release detaches everything, but the player field keeps the released
 * instance.
 */
package com.syvotix.tv.uilib;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.common.Logger;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.video.VideoListener;

public class ExoVideoView extends FrameLayout implements VideoListener {
    public PlayerView playerView;
    public SimpleExoPlayer player;
    /**
     * Created once in the constructor and reused by each setVideoPath call; sources are fetched
     * over HTTP with the given user-agent string.
     */
    public ExtractorMediaSource.Factory mediaSourceFactory;
    /**
     * Stays null until setVideoPath runs, and play and pause do nothing while it is null.
     */
    public ExtractorMediaSource mediaSource;

    public OnCompletionListener completionListener;
    public OnBufferLoadingListener bufferLoadingListener;
    public OnPreparedListener preparedListener;
    /**
     * Starts true so that the first READY state after the first setVideoPath reports onPrepare.
     */
    public boolean pendingPrepare = true;
    public OnRenderedFirstFrameListener renderedFirstFrameListener;
    public OnErrorListener errorListener;

    public ExoVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first so that findViewById can find the PlayerView inside this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.exo_video_view, this, true);
        playerView = (PlayerView) findViewById(R.id.exo_player_view);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), trackSelector, new
                DefaultLoadControl());
        // With the built-in controls off, playback is driven only through this class's methods.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        // Because playWhenReady is already true, preparing a source starts playback as soon as it
        // is ready.
        player.setPlayWhenReady(true);
        mediaSourceFactory = new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory("child_english"));
        player.addAnalyticsListener(new EventLogger(trackSelector));
        player.addVideoListener(this);
        // playerListener is an instance field initializer, and Java runs it after super() and
        // before this body, so it is already set here.
        player.addListener(playerListener);
    }

    /**
     * 设置视频文件路径
     *
     * @param videoPath
     */
    public void setVideoPath(String videoPath) {
        // Reset so that the next READY state reports onPrepare again for the new source.
        pendingPrepare = true;
        mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(videoPath));
        player.setPlayWhenReady(true);
        // prepare replaces whatever source was playing before.
        player.prepare(mediaSource);
    }

    /**
     * 播放
     */
    public void play() {
        if (mediaSource == null) {
            return;
        }
        // In READY or BUFFERING only playWhenReady is set. In IDLE or ENDED the source is prepared
        // again from the start, and playWhenReady is left as it was; pendingPrepare is not reset,
        // so a replay does not report onPrepare a second time.
        Logger.log("--->play");
        //恢复播放
        if (player.getPlaybackState() == Player.STATE_READY
                || player.getPlaybackState() == Player.STATE_BUFFERING) {
            player.setPlayWhenReady(true);
        } else {
            //重新播放，相当于重播
            player.prepare(mediaSource);
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        Logger.log("--->pause");
        // A pause outside READY or BUFFERING is ignored. If it happens during BUFFERING,
        // playWhenReady becomes false and playback stays paused once buffering ends.
        if (mediaSource != null && (player.getPlaybackState() == Player.STATE_READY
                || player.getPlaybackState() == Player.STATE_BUFFERING)) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        Logger.log("");
        player.stop();
        player.removeListener(playerListener);
        player.removeVideoListener(this);
        player.release();
        // Unhooks the view so it no longer renders from the released player.
        playerView.setPlayer(null);
    }

    public Player.DefaultEventListener playerListener = new Player.DefaultEventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            Logger.log("isLoading =" + isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Logger.log("playbackParameters =" + playbackParameters);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Logger.log("error =" + error);
            // ExoPlaybackException is an Exception, so it matches OnErrorListener; the player then
            // goes to IDLE, and play() prepares it again.
            if (errorListener != null) {
                errorListener.onError(error);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Every state except BUFFERING reports buffering as false. For example, setVideoPath,
            // then BUFFERING (true), then READY (false, plus onPrepare because pendingPrepare is
            // true), then ENDED (onCompletion, then false).
            Logger.log("playWhenReady = " + playWhenReady + ", playbackState = " + playbackState);
            //视频播放结束
            if (playbackState == Player.STATE_ENDED) {
                Logger.log("play completed");
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
                if (bufferLoadingListener != null) {
                    bufferLoadingListener.onBufferingChanged(false);
                }
            } else if (playbackState == Player.STATE_BUFFERING) { //正在缓冲
                Logger.log("buffer start loading");
                if (bufferLoadingListener != null) {
                    bufferLoadingListener.onBufferingChanged(true);
                }
            } else if (playbackState == Player.STATE_READY) {  //准备好
                Logger.log("ready to play");
                if (bufferLoadingListener != null) {
                    bufferLoadingListener.onBufferingChanged(false);
                }
                // pendingPrepare is cleared only when the callback actually fires. A listener set
                // after the first READY therefore still gets it on a later READY, such as after a
                // seek rebuffers.
                if (preparedListener != null && pendingPrepare) {
                    preparedListener.onPrepare();
                    Logger.log("player onPrepare");
                    pendingPrepare = false;
                }
            } else if (playbackState == Player.STATE_IDLE) { //空闲
                Logger.log("nothing to play");
                if (bufferLoadingListener != null) {
                    bufferLoadingListener.onBufferingChanged(false);
                }
            }
        }


        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Logger.log("shuffleModeEnabled =" + shuffleModeEnabled);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Logger.log("reason =" + reason);
        }

        @Override
        public void onSeekProcessed() {
            Logger.log("");
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Logger.log("repeatMode =" + repeatMode);
        }
    };

    /**
     * 跳转播放
     *
     * @param msec
     */
    public void seekTo(long msec) {
        Logger.log("");
        // The position is in milliseconds. A seek can pass through BUFFERING and then READY, which
        // reports buffering changes but not onPrepare.
        player.seekTo(msec);
    }

    /**
     * 恢复能播放
     *
     * @return
     */
    public boolean isReady() {
        // True while paused too, since only the state is checked; isPlaying also requires
        // playWhenReady.
        return player != null && player.getPlaybackState() == Player.STATE_READY;
    }


    /**
     * 视频是否正在播放中
     *
     * @return
     */
    public boolean isPlaying() {
        // False while buffering, even when playback will continue once data arrives.
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() ==
                Player.STATE_READY;
    }

    /**
     * 获取当前播放位置
     *
     * @return
     */
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * 播放时长
     *
     * @return
     */
    public long getDuration() {
        if (player != null) {
            // ExoPlayer returns C.TIME_UNSET here while the duration is unknown.
            return player.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * 获取缓冲百分比
     *
     * @return
     */
    public int getBufferedPercentage() {
        // ExoPlayer gives this as 0 to 100, the buffered position relative to the duration.
        return player.getBufferedPercentage();
    }

    @Override
    public void onRenderedFirstFrame() {
        Logger.log("");
        if (renderedFirstFrameListener != null) {
            renderedFirstFrameListener.onRenderedFirstFrame();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float
            pixelWidthHeightRatio) {
        // Size changes are only logged; no listener is told about them.
        Logger.log("width =" + width + ", height =" + height + ", unappliedRotationDegrees =" + unappliedRotationDegrees
                + ", pixelWidthHeightRatio =" + pixelWidthHeightRatio);
    }

    /**
     * 视频缓冲监听
     *
     * @param bufferLoadingListener
     */
    public void setOnBufferLoadingListener(OnBufferLoadingListener bufferLoadingListener) {
        // Each setter holds one listener and replaces any earlier one; passing null turns the
        // callback off, because every call site checks for null.
        this.bufferLoadingListener = bufferLoadingListener;
    }

    /**
     * 播放结束监听
     *
     * @param completionListener
     */
    public void setOnCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * 异常监听
     *
     * @param errorListener
     */
    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * 播放准备完成
     *
     * @param preparedListener
     */
    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * 第一帧绘制监听
     *
     * @param renderedFirstFrameListener
     */
    public void setOnRenderedFirstFrameListener(OnRenderedFirstFrameListener renderedFirstFrameListener) {
        this.renderedFirstFrameListener = renderedFirstFrameListener;
    }

    public interface OnBufferLoadingListener {
        /**
         * isLoading is true only while the player is in BUFFERING.
         */
        void onBufferingChanged(boolean isLoading);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(Exception e);
    }

    public interface OnPreparedListener {
        void onPrepare();
    }

    public interface OnRenderedFirstFrameListener {
        void onRenderedFirstFrame();
    }
}
