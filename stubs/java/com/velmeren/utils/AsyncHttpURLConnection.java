/*
 * Sends one HTTP request on a new thread with 8-second connect and read timeouts, writing the
 * message as a form-encoded UTF-8 body only for POST. A 200 answer's UTF-8 body goes to
 * onHttpComplete; any other status or exception goes to onHttpError.
 */
package com.velmeren.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the room SDK's asynchronous HTTP helper: sends one request on its own thread with
 * {@link HttpURLConnection} and reports the answer body, or an error text, to its events. The
 * callbacks run on that thread.
 */
public class AsyncHttpURLConnection {
    private static final int TIMEOUT_MS = 8000;
    private final String method;
    private final String url;
    private final String message;
    private final AsyncHttpEvents events;
    private final String contentType = "application/x-www-form-urlencoded; charset=UTF-8";

    /** Receives the outcome of one request. */
    public interface AsyncHttpEvents {
        void onHttpError(String errorMessage);

        void onHttpComplete(String response);
    }

    public AsyncHttpURLConnection(String method, String url, String message, AsyncHttpEvents events) {
        this.method = method;
        this.url = url;
        this.message = message;
        this.events = events;
    }

    /** Starts the request. */
    public void send() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendSync();
            }
        }, "AsyncHttpURLConnection").start();
    }

    private void sendSync() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            byte[] body = message == null ? null : message.getBytes("UTF-8");
            if (body != null && "POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                events.onHttpError("Non-200 response to " + method + " to URL: " + url + " : " + status);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            events.onHttpComplete(buffer.toString("UTF-8"));
        } catch (Exception e) {
            events.onHttpError("HTTP " + method + " to " + url + " error: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
