// Stand-in for com.google.android.exoplayer2.ui.PlayerView (ExoPlayer 2, not served by the
// registry). Written from this project's callers; not the library's code.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/** The video area of a player: a plain black view, since the stand-in player renders no frames. */
public class PlayerView extends FrameLayout {

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library's view, this one never shows video or playback controls, because
        // setPlayer and setUseController have empty bodies.
        setBackgroundColor(Color.BLACK);
    }

    /** The stand-in shows no playback controls, so there is nothing to turn on or off. */
    public void setUseController(boolean useController) {
    }

    /** The stand-in draws no frames, so it needs nothing from the player. */
    public void setPlayer(Player player) {
    }
}
