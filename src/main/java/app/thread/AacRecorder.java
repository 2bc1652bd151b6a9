/*
 * Keeps at most one MediaRecorder for the whole process. start always stops the previous one
 * before setting up a new one. The field is set only after a successful start, so stop is a no-op
 * whenever nothing is recording.
 */
package app.thread;

import android.media.MediaRecorder;

import app.common.Logger;

/**
 * Records the microphone as AAC into a file, for the microphone test.
 */
public class AacRecorder {

    private static final AacRecorder instance = new AacRecorder();

    private MediaRecorder recorder;

    public static AacRecorder getInstance() {
        return instance;
    }

    /**
     * Starts a new recording into path, replacing its content.
     */
    public synchronized void start(String path) {
        // Releases any earlier recording first, so a new one never competes with it for the
        // microphone.
        stop();
        MediaRecorder mr = new MediaRecorder();
        try {
            // MediaRecorder needs source, format, encoder and output file set in this order before
            // prepare and start, or it throws IllegalStateException.
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mr.setOutputFile(path);
            mr.prepare();
            mr.start();
            // Assigned only after start succeeds, so a failed start leaves recorder null.
            recorder = mr;
        } catch (Exception e) {
            Logger.error("record failed: " + e);
            // The half-configured recorder is released so it does not hold the microphone.
            mr.release();
        }
    }

    public synchronized void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopping right after start, before any data, throws; the file is then empty.
                Logger.error("record stop failed: " + e);
            }
            // release runs even when stop threw. Nulling the field makes a second stop harmless.
            recorder.release();
            recorder = null;
        }
    }
}
