/*
 * Keeps one static base URL built from the room host and port, and prefixes it to the relative
 * trophy paths from RoomState. Glide fetches the images into its cache ahead of a gift. One of the
 * load methods must run before playTrophyVoice, because an empty base URL, as at start or after
 * loadDefaultTrophy, makes it return without sound. Each sound gets its own MediaPlayer, which
 * starts once prepared and releases itself at the end.
 */
package app.classroom.tools;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;

import app.classroom.bean.Trophy;
import app.classroom.manage.RoomState;

/**
 * Loads the room's trophy images ahead of a gift and plays a trophy's sound from the room host.
 */
public class TrophyHelper {
    /**
     * Empty until loadTrophies or loadCustomTrophy sets it; loadDefaultTrophy empties it again.
     */
    private static String baseUrl = "";

    /** Loads each trophy of the room's list. */
    public static void loadTrophies(String host, int port, Activity activity) {
        baseUrl = "http://" + host + ":" + port;
        for (Trophy trophy : RoomState.getInstance().getTrophyList()) {
            preload(activity, trophy.getImage());
        }
    }

    /** The built-in trophy needs nothing from the host. */
    public static void loadDefaultTrophy(Activity activity) {
        baseUrl = "";
    }

    /** Loads the room's own trophy image. */
    public static void loadCustomTrophy(String host, int port, Activity activity) {
        baseUrl = "http://" + host + ":" + port;
        preload(activity, RoomState.getInstance().getTrophyUrl());
    }

    private static void preload(Activity activity, String path) {
        // Empty paths are skipped, and Glide.with is not called for a finishing activity.
        if (!TextUtils.isEmpty(path) && !activity.isFinishing()) {
            // preload only fills Glide's cache; nothing is displayed.
            Glide.with(activity).load(baseUrl + path).preload();
        }
    }

    /** Plays the trophy sound at {@code path} on the room host; nothing for an empty path. */
    public static void playTrophyVoice(String path) {
        // Without a base URL a relative path cannot be reached, so nothing plays.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(baseUrl)) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(baseUrl + path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // The asynchronous prepare keeps the fetch off the caller's thread; playback starts
            // from the prepared listener.
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("TrophyHelper", "cannot play " + path, e);
            // setDataSource can throw for a bad path; the player is released here because no
            // completion will ever release it.
            player.release();
        }
    }
}
