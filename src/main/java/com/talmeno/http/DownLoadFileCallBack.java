/*
 * Receives a file download's progress and its end, reporting the status with the file either way.
 */
package com.talmeno.http;

import java.io.File;

/**
 * The outcome of an {@link HttpHelp} file download.
 */
public interface DownLoadFileCallBack {
    void onSuccess(int status, File file);

    void onFailure(int status, File file, Throwable error);

    void onProgress(long written, long total);
}
