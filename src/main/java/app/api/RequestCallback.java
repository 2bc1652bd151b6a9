/*
 * Receives ResponseHandler results; url identifies which request replied.
 */
package app.api;

public interface RequestCallback {
    void onSuccess(String json, String url);

    void onError(int code, String msg, String url, String json);
}
