/*
 * Gives the classroom activities shared fields filled in onCreate: the audio and notification
 * system services and the unread-dot margin in pixels, so a subclass must call super.onCreate
 * before reading them. The notch flag and the 4:3 video ratio start with defaults that subclasses
 * may change. It implements the NotificationCenter delegate with an empty handler for subclasses
 * to override.
 */
package com.zalnotra.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;

import com.talmeno.utils.NotificationCenter;

import app.calvanor.PlaybackSeekPopup;

/**
 * Base of the classroom screens: the audio and notification services, the screen's shape (notch,
 * the 4:3 video ratio) and the playback bar, set before the screen builds its views.
 */
public abstract class TKBaseActivity extends AppCompatActivity implements NotificationCenter.NotificationCenterDelegate {
    public AudioManager audioManager;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public Boolean isNotchScreen = Boolean.FALSE;
    /**
     * Width to height of the video area, 4:3 unless a subclass changes it.
     */
    public int videoWidthRatio = 4;
    public int videoHeightRatio = 3;
    /** Left margin of the unread-chat dot, in px. */
    public int unreadDotMargin;
    public PlaybackSeekPopup playbackSeekPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 24 dp converted to px and truncated by the cast, e.g. density 1.5 gives 36.
        unreadDotMargin = (int) (24 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
    }
}
