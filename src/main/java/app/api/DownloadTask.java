/*
 * Measures download speed: startDownload runs download on a ThreadPoolHelper thread, which reads
 * the URL in 1 KB chunks and posts a speed message whenever at least 1.5 seconds have passed since
 * the last one. The handler calls the listener on its own looper thread: onProgress per message,
 * then onFinished when reading ends at end of stream, after 12 seconds, on cancel or on an
 * IOException. cancel only sets a flag that the loop checks after each chunk.
 */
package app.api;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import app.common.Logger;
import app.common.ThreadPoolHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载测速：每1.5秒回报一次瞬时平均速度，最长下载12秒
 */
@SuppressWarnings("unused")
public class DownloadTask {
    public boolean cancelled = false;
    public DownloadListener listener;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread constructing
     * DownloadTask, which must have one.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // what 1 carries the speed in MB per second as a Float in obj.
                case 1:
                    //更新速度
                    if (listener != null) {
                        listener.onProgress((Float) msg.obj);
                    }
                    break;

                case 2:
                    //下载完成
                    if (listener != null) {
                        listener.onFinished();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    public final void download(String url) {
        // Declared outside try so finally can close it; it stays null if connecting fails.
        InputStream inputStream = null;
        try {
            URL httpUrl = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            int tempLength = 0;
            int step = 0;
            byte[] buffer = new byte[1024];
            long startTestTime = SystemClock.uptimeMillis();
            Logger.log("startTestTime = " + startTestTime);
            long lastTime = startTestTime;
            int lastLength = 0;
            //网络带宽测试限制
            while ((step = inputStream.read(buffer)) != -1) {
                tempLength += step;
                long currentTime = SystemClock.uptimeMillis();
                if ((currentTime - lastTime) >= 1500) {
                    // Bytes since the last report in MB, divided by 1.5: 3,145,728 bytes gives 3
                    // MB and a speed of 2.0.
                    float speed = ((tempLength - lastLength) * 1f / 1024 / 1024) / (1.5f);
                    Logger.log("瞬时平均速度 = " + speed + "MB");
                    handler.sendMessage(handler.obtainMessage(1, speed));
                    lastLength = tempLength;
                    lastTime = currentTime;
                }
                // Checked once per chunk after read returns, so the 12-second limit and cancel act
                // only when data arrives.
                if ((SystemClock.uptimeMillis() - startTestTime) >= 12000 || cancelled) {
                    if (cancelled) {
                        Logger.log("下载取消");
                    } else {
                        Logger.log("下载超时");
                    }
                    break;
                }
            }
            Logger.log("下载完成");
            //下载完成
            handler.sendMessage(handler.obtainMessage(2));
        } catch (IOException e) {
            // The listener still gets onFinished, with no sign of the failure.
            e.printStackTrace();
            Logger.log("下载异常");
            //下载完成
            handler.sendMessage(handler.obtainMessage(2));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void startDownload(final String url) {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        });
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        Logger.log("取消下载");
        cancelled = true;
    }

    /**
     * Drops only queued messages; a running download keeps posting new ones.
     */
    public void release() {
        Logger.log("release");
        handler.removeCallbacksAndMessages(null);
    }

    public interface DownloadListener {
        void onProgress(float speed);

        void onFinished();
    }

}
