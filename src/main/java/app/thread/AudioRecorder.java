/*
 * Records microphone audio as raw 16-bit mono PCM at 44100 Hz into a file on a pooled worker
 * thread, then can play that file back and delete it. startRecording prepares the recorder and
 * output stream and hands the read loop to the worker. stopRecording and release steer the worker
 * only through the shared recording and playbackFlag fields, which it polls. One shared instance
 * is reached through getInstance, and a start made while recording is ignored.
 */
package app.thread;

import app.common.ThreadPoolHelper;
import app.common.ToastUtil;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import app.common.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AudioRecorder {

    /**
     * Reused across sessions while it still reports STATE_INITIALIZED. Once released it no longer
     * does, so the next start builds a new one.
     */
    public AudioRecord recorder;

    public AudioTrack player = null;

    /**
     * Byte size of each read chunk, taken from AudioRecord.getMinBufferSize for the fixed format;
     * it is refreshed only when the recorder is rebuilt.
     */
    public int minBufferSize = 0;

    /**
     * Blocks a second startRecording and keeps the worker's read loop going; clearing it ends the
     * loop.
     */
    public boolean recording = false;

    /**
     * Set by stopRecording so the worker plays the file back after the loop ends; release clears
     * it to cut playback short.
     */
    public boolean playbackFlag = false;


    //初始化单例
    public static class SingletonHolder {
        /**
         * Created on the first getInstance call; class initialization guarantees there is only
         * one.
         */
        public static final AudioRecorder instance = new AudioRecorder();
    }

    public static AudioRecorder getInstance() {
        return SingletonHolder.instance;
    }

    public AudioRecorder() {
    }

    /**
     * A second call before the next start returns early, because playbackFlag is still set.
     * playbackFlag is set before recording is cleared, so when the worker leaves its loop it
     * already sees that playback was requested.
     */
    public void stopRecording() {
        if (playbackFlag) {
            return;
        }

        playbackFlag = true;
        recording = false;
    }

    public void startRecording(final Context context, final String targetName) {
        if (recording) {
            return;
        }
        try {
            // Resetting playbackFlag lets stopRecording act again for this session.
            playbackFlag = false;
            recording = true;

            // 录音器不存在或未初始化时重新创建
            if (recorder == null || recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        44100, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            }
            Logger.debug("AudioRecord minBufferSize = " + minBufferSize);

            // Allocated on the calling thread and captured by the worker, which reads into it on
            // every pass.
            final byte[] buffer = new byte[minBufferSize];
            // 设定保存录音的文件
            final File file = new File(targetName);
            Logger.debug("target file = " + targetName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the stream drops any earlier content of the file; the worker closes it after
            // the loop.
            final FileOutputStream fos = new FileOutputStream(file);

            Logger.debug("audio recorder state = " + recorder.getState());
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                ThreadPoolHelper.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Audio from the first second after the call is not captured. If
                            // recording is cleared during this wait, the loop body never runs.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Logger.error(e.getMessage());
                        }
                        try {
                            // 开始录音 (inside the try: release may have released the recorder
                            // during the wait above)
                            Logger.debug("start record");
                            recorder.startRecording();
                            while (recording) {
                                recorder.read(buffer, 0, buffer.length);
                                // Each pass appends buffer.length bytes to the file.
                                fos.write(buffer);
                            }

                            // The loop ends only when recording turns false, either from
                            // stopRecording or release.
                            recorder.stop();
                            recorder.release();
                            fos.close();// 关闭写入流

                            Logger.debug("file = " + file.length());
                            //回放
                            if (playbackFlag) {
                                // These locals shadow the field and the capture buffer; the track
                                // is sized from AudioTrack's own minimum for the same format.
                                int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                                if (player == null || player.getState() != AudioTrack.STATE_INITIALIZED) {
                                    player = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                                            AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                            AudioFormat.ENCODING_PCM_16BIT,
                                            minBufferSize, AudioTrack.MODE_STREAM);
                                }
                                Logger.debug("AudioTrack minBufferSize = " + minBufferSize);
                                Logger.debug("file length =" + file.length());
                                Logger.debug("start play");
                                player.play();

                                DataInputStream dis = new DataInputStream(new FileInputStream(file));
                                byte[] buffer = new byte[minBufferSize];

                                // Playback stops at end of file, or as soon as release clears
                                // playbackFlag. Afterwards the track is released and the file
                                // deleted, so a file is kept only when the session ends without
                                // playback.
                                while (dis.available() > 0 && playbackFlag) {
                                    int readCount = dis.read(buffer);
                                    if (readCount == AudioTrack.ERROR_INVALID_OPERATION || readCount == AudioTrack.ERROR_BAD_VALUE) {
                                        continue;
                                    }

                                    if (readCount != 0 && readCount != -1) {
                                        player.write(buffer, 0, readCount);
                                    }
                                }

                                Logger.debug("end play");
                                player.stop();
                                player.release();
                                player = null;

                                file.delete();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error(e.getMessage());
                        }
                    }
                });
            } else {
                Logger.debug("audio recorder init error");
                // On this path recording stays true until stopRecording or release clears it.
                ToastUtil.show(context, "未检测到录音设备");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
    }

    /**
     * Stops everything at once. Clearing both flags ends the worker's loop without playback, or
     * cuts playback short. The recorder and player are stopped, released and nulled here when they
     * still report an initialized state.
     */
    public void release() {
        try {
            playbackFlag = false;
            recording = false;
            if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
            if (player != null && player.getState() == AudioTrack.STATE_INITIALIZED) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
    }

}
