/*
 * Receives a POST's JSON answer: success with its status, or failure with the error.
 */
package com.talmeno.http;

import org.json.JSONObject;

/**
 * The JSON answer of an {@link HttpHelp} POST.
 */
public interface ResponseCallBack {
    void success(int status, JSONObject response);

    void failure(int status, Throwable error, JSONObject response);
}
