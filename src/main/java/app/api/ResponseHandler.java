/*
 * Runs Retrofit calls that return raw JSON text and routes each reply to a RequestCallback. The
 * three enqueue methods differ only in the envelope class they parse with Gson and how it signals
 * success; each passes the untouched body text to onSuccess, so callers parse their payload from
 * it. onError gets the HTTP status when the reply is not 2xx or has no parsable envelope, the
 * envelope's code when the server reports failure, and -10001 when the call fails without a reply.
 */
package app.api;

import com.syvotix.tvclassroom.model.BaseBean;
import com.syvotix.tvclassroom.model.BaseBeanPlayback;
import com.syvotix.tvclassroom.model.BaseBeanPlaybackOfClassIn;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseHandler {
    /**
     * Gson keeps no per-call state, so one instance serves every callback.
     */
    public final static Gson gson = new Gson();

    public ResponseHandler() {
    }

    public static class SingletonHolder {
        public static final ResponseHandler instance = new ResponseHandler();
    }

    public static ResponseHandler getInstance() {
        return SingletonHolder.instance;
    }

    public void enqueue(Call<String> call, RequestCallback callback, String url) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String data = response.body();
                    BaseBean baseBean = parse(data, BaseBean.class);
                    // An empty body parses to null, so an empty 200 reply reaches onError as code
                    // 200 with json "".
                    if (baseBean == null) {
                        callback.onError(response.code(), "网络请求失败", url, data != null ? data : "");
                        return;
                    }
                    // errorCode 0 means success; any other value, say 3, becomes onError(3, msg,
                    // url, data) with the full body.
                    if (baseBean.getErrorCode() == 0) {
                        callback.onSuccess(data, url);
                    } else {
                        callback.onError(baseBean.getErrorCode(), baseBean.getMsg(), url, data);
                    }
                } else {
                    // Retrofit leaves body() null for a non-2xx reply, and the error body is not
                    // read.
                    callback.onError(response.code(), "网络请求失败", url, "");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                throwable.printStackTrace();
                // -10001 is not an HTTP status, which lets callers tell a failure with no reply,
                // such as a timeout, from a server answer.
                callback.onError(-10001, "网络请求异常", url, "");
            }
        });
    }

    /**
     * Same flow as enqueue, but success comes from isSuccess() and the error from getCode() and
     * getErrorMsg().
     */
    public void enqueueClassIn(Call<String> call, RequestCallback callback, String url) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String data = response.body();
                    BaseBeanPlaybackOfClassIn baseBean = parse(data, BaseBeanPlaybackOfClassIn.class);
                    if (baseBean == null) {
                        callback.onError(response.code(), "网络请求失败", url, data != null ? data : "");
                        return;
                    }
                    if (baseBean.isSuccess()) {
                        callback.onSuccess(data, url);
                    } else {
                        callback.onError(baseBean.getCode(), baseBean.getErrorMsg(), url, data);
                    }
                } else {
                    callback.onError(response.code(), "网络请求失败", url, "");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                throwable.printStackTrace();
                callback.onError(-10001, "网络请求异常", url, "");
            }
        });
    }

    /**
     * Same flow again; the failure message here comes from getErrorMsg_zh().
     */
    public void enqueuePlayback(Call<String> call, RequestCallback callback, String url) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String data = response.body();
                    BaseBeanPlayback baseBean = parse(data, BaseBeanPlayback.class);
                    if (baseBean == null) {
                        callback.onError(response.code(), "网络请求失败", url, data != null ? data : "");
                        return;
                    }
                    if (baseBean.isSuccess()) {
                        callback.onSuccess(data, url);
                    } else {
                        callback.onError(baseBean.getCode(), baseBean.getErrorMsg_zh(), url, data);
                    }
                } else {
                    callback.onError(response.code(), "网络请求失败", url, "");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                throwable.printStackTrace();
                callback.onError(-10001, "网络请求异常", url, "");
            }
        });
    }

    /** The envelope of a body, or null when the body is empty or not JSON. */
    private static <T> T parse(String data, Class<T> type) {
        try {
            return gson.fromJson(data, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
