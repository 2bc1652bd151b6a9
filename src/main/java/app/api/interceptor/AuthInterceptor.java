/*
 * Adds a bearer Authorization header to each request that passes through, using the token cached
 * under "uid"; when that value is empty the request goes on unchanged.
 */
package app.api.interceptor;

import android.text.TextUtils;

import app.common.CacheManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = CacheManager.getInstance().getString("uid", "");
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any Authorization value the request already carried rather than adding
        // a second one.
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }
}
