/*
 * Receives a byte download's progress and its end, success or failure, with the status.
 */
package com.talmeno.http;

/**
 * The outcome of an {@link HttpHelp} binary download.
 */
public interface DownLoadCallBack {
    void onSuccess(int status, byte[] data);

    void onFailure(int status, byte[] data, Throwable error);

    void onProgress(long written, long total);
}
