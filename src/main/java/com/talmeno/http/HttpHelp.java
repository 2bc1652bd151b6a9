package com.talmeno.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONObject;

/**
 * One shared client serves every request. The constructor is private, so instances come only from
 * getInstance.
 */
public class HttpHelp {
    public AsyncHttpClient client = new AsyncHttpClient();

    private HttpHelp() {}

    /**
     * The holder class is initialized on the first call here, so the single instance is built then
     * and only once.
     */
    public static HttpHelp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void post(String str, final ResponseCallBack responseCallBack) {
        post(str, new RequestParams(), responseCallBack);
    }

    /**
     * The circular-redirect flag is stored on the shared client, not on this request.
     */
    public void post(String str, RequestParams requestParams, final ResponseCallBack responseCallBack) {
        // Written before every send so that a true value left by an earlier postRedirects call
        // does not carry over.
        this.client.getHttpClient().getParams().setBooleanParameter("http.protocol.allow-circular-redirects", false);
        sendPost(str, requestParams, responseCallBack);
    }

    /**
     * After this call the flag stays true on the shared client until the next post call resets it.
     */
    public void postRedirects(String str, RequestParams requestParams, final ResponseCallBack responseCallBack) {
        this.client.getHttpClient().getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
        sendPost(str, requestParams, responseCallBack);
    }

    /**
     * A null callback is accepted; the result is then dropped.
     */
    private void sendPost(String str, RequestParams requestParams, final ResponseCallBack responseCallBack) {
        this.client.post(str, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headerArr, Throwable th, JSONObject jSONObject) {
                ResponseCallBack responseCallBack2 = responseCallBack;
                if (responseCallBack2 != null) {
                    responseCallBack2.failure(i, th, jSONObject);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
                ResponseCallBack responseCallBack2 = responseCallBack;
                if (responseCallBack2 != null) {
                    responseCallBack2.success(i, jSONObject);
                }
            }
        });
    }

    public void downLoadFile(String str, File file, final DownLoadFileCallBack downLoadFileCallBack) {
        // The response body goes into the given file, and that file is passed back on both success
        // and failure.
        this.client.get(str, new FileAsyncHttpResponseHandler(file) {
            @Override 
            public void onFailure(int i, Header[] headerArr, Throwable th, File file2) {
                DownLoadFileCallBack downLoadFileCallBack2 = downLoadFileCallBack;
                if (downLoadFileCallBack2 != null) {
                    downLoadFileCallBack2.onFailure(i, file2, th);
                }
            }

            @Override 
            public void onProgress(long j, long j2) {
                // The base handler's progress handling runs first, then the values are forwarded
                // unchanged.
                super.onProgress(j, j2);
                DownLoadFileCallBack downLoadFileCallBack2 = downLoadFileCallBack;
                if (downLoadFileCallBack2 != null) {
                    downLoadFileCallBack2.onProgress(j, j2);
                }
            }

            @Override 
            public void onSuccess(int i, Header[] headerArr, File file2) {
                DownLoadFileCallBack downLoadFileCallBack2 = downLoadFileCallBack;
                if (downLoadFileCallBack2 != null) {
                    downLoadFileCallBack2.onSuccess(i, file2);
                }
            }
        });
    }

    public void downLoad(String str, String[] strArr, final DownLoadCallBack downLoadCallBack) {
        this.client.get(str, new BinaryHttpResponseHandler(strArr) {
            @Override 
            public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
                DownLoadCallBack downLoadCallBack2 = downLoadCallBack;
                if (downLoadCallBack2 != null) {
                    // Any body bytes received are passed along with the failure.
                    downLoadCallBack2.onFailure(i, bArr, th);
                }
            }

            @Override 
            public void onProgress(long j, long j2) {
                super.onProgress(j, j2);
                DownLoadCallBack downLoadCallBack2 = downLoadCallBack;
                if (downLoadCallBack2 != null) {
                    downLoadCallBack2.onProgress(j, j2);
                }
            }

            @Override 
            public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
                DownLoadCallBack downLoadCallBack2 = downLoadCallBack;
                if (downLoadCallBack2 != null) {
                    downLoadCallBack2.onSuccess(i, bArr);
                }
            }
        });
    }

    public static class SingletonHolder {
        public static HttpHelp INSTANCE = new HttpHelp();
    }
}
