/*
 * Sends requests through one shared loopj AsyncHttpClient: POST replies parsed as JSON objects go
 * to a ResponseCallBack, and GET downloads are written to a file or kept as bytes, with progress
 * and outcome passed to their own callbacks. All callers share the single instance from
 * getInstance. As a result, the circular-redirect flag that post and postRedirects write on the
 * client's parameters stays set for later requests on that client, downloads included. A null
 * callback is allowed, and results are then dropped.
 */
package com.talmeno.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONObject;

public class HttpHelp {
    /**
     * Every request goes through this one client, and because the field is public, outside code
     * can change its settings directly.
     */
    public AsyncHttpClient client = new AsyncHttpClient();

    private HttpHelp() {}

    /**
     * SingletonHolder is initialized on first use, so INSTANCE is built then, not when HttpHelp
     * loads.
     */
    public static HttpHelp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void post(String url, final ResponseCallBack responseCallBack) {
        // Uses empty RequestParams, so the body has no fields, and goes through the three-argument
        // post, so circular redirects are turned off.
        post(url, new RequestParams(), responseCallBack);
    }

    public void post(String url, RequestParams params, final ResponseCallBack responseCallBack) {
        // This writes to parameters shared by the whole client, so any request still in flight
        // also sees the change.
        this.client.getHttpClient().getParams().setBooleanParameter("http.protocol.allow-circular-redirects", false);
        sendPost(url, params, responseCallBack);
    }

    public void postRedirects(String url, RequestParams params, final ResponseCallBack responseCallBack) {
        this.client.getHttpClient().getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
        sendPost(url, params, responseCallBack);
    }

    private void sendPost(String url, RequestParams params, final ResponseCallBack responseCallBack) {
        // The JSON handler parses the reply body as a JSONObject before success or failure is
        // forwarded.
        this.client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int status, Header[] headers, Throwable error, JSONObject response) {
                // Each forward checks for null, so callers can send requests without a callback.
                if (responseCallBack != null) {
                    responseCallBack.failure(status, error, response);
                }
            }

            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                if (responseCallBack != null) {
                    responseCallBack.success(status, response);
                }
            }
        });
    }

    public void downLoadFile(String url, File file, final DownLoadFileCallBack downLoadFileCallBack) {
        // The handler writes the response body into the given file, and both success and failure
        // hand that file back.
        this.client.get(url, new FileAsyncHttpResponseHandler(file) {
            @Override 
            public void onFailure(int status, Header[] headers, Throwable error, File savedFile) {
                if (downLoadFileCallBack != null) {
                    downLoadFileCallBack.onFailure(status, savedFile, error);
                }
            }

            @Override 
            public void onProgress(long written, long total) {
                // Calls the base handler first so the library still does its own progress work
                // before the callback is told.
                super.onProgress(written, total);
                if (downLoadFileCallBack != null) {
                    downLoadFileCallBack.onProgress(written, total);
                }
            }

            @Override 
            public void onSuccess(int status, Header[] headers, File savedFile) {
                if (downLoadFileCallBack != null) {
                    downLoadFileCallBack.onSuccess(status, savedFile);
                }
            }
        });
    }

    public void downLoad(String url, String[] allowedContentTypes, final DownLoadCallBack downLoadCallBack) {
        // The handler checks the response Content-Type against allowedContentTypes, and a type not
        // in that list ends in onFailure.
        this.client.get(url, new BinaryHttpResponseHandler(allowedContentTypes) {
            @Override 
            public void onFailure(int status, Header[] headers, byte[] data, Throwable error) {
                if (downLoadCallBack != null) {
                    downLoadCallBack.onFailure(status, data, error);
                }
            }

            @Override 
            public void onProgress(long written, long total) {
                super.onProgress(written, total);
                if (downLoadCallBack != null) {
                    downLoadCallBack.onProgress(written, total);
                }
            }

            @Override 
            public void onSuccess(int status, Header[] headers, byte[] data) {
                if (downLoadCallBack != null) {
                    downLoadCallBack.onSuccess(status, data);
                }
            }
        });
    }

    public static class SingletonHolder {
        public static HttpHelp INSTANCE = new HttpHelp();
    }
}
