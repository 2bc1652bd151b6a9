/*
 * A single volatile static slot that every thread sees; each record() call overwrites the previous
 * URL.
 */
package app.tv.core.common.util;

/**
 * Keeps the URL of the video the player last started.
 */
public class VideoUrlRecorder {

    public static volatile String lastUrl;

    public static void record(String url) {
        lastUrl = url;
    }
}
