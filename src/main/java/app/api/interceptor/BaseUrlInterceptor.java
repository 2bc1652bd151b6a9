/*
 * Redirects a request to another server chosen by its "type" header. The header value is matched
 * against the first element of each pair in hosts, and the matching pair's second element supplies
 * the new scheme, host and port, while path and query stay as they were. Requests without that
 * header, or sent when hosts is empty, pass through and only have their URL logged.
 */
package app.api.interceptor;

import android.support.annotation.NonNull;
import android.util.Pair;

import app.common.Logger;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {

    /**
     * Ordered pairs of type name to base URL; the first pair whose name equals the header value
     * wins.
     */
    public List<Pair<String, String>> hosts;

    public BaseUrlInterceptor(@NonNull List<Pair<String, String>> hosts) {
        this.hosts = hosts;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        List<String> headerValues = request.headers("type");
        if (!headerValues.isEmpty() && !hosts.isEmpty()) {
            builder.removeHeader("type");
            // Only the first "type" value is compared; a matching domain that HttpUrl.parse cannot
            // read gives null, which leaves the URL unchanged.
            String headerValue = headerValues.get(0);
            HttpUrl newBaseUrl = null;
            for (int i = 0; i < hosts.size(); i++) {
                Pair<String, String> pair = hosts.get(i);
                String host = pair.first;
                String domain = pair.second;
                if (host.equals(headerValue)) {
                    newBaseUrl = HttpUrl.parse(domain);
                    break;
                }
            }

            // For example, a request to path /v1/list whose type matches a pair with port 8443
            // keeps /v1/list and its query but takes that pair's scheme, host and port; any path
            // in the pair's URL is ignored.
            if (newBaseUrl != null) {
                HttpUrl newFullUrl = request
                        .url()
                        .newBuilder()
                        .scheme(newBaseUrl.scheme())
                        .host(newBaseUrl.host())
                        .port(newBaseUrl.port())
                        .build();
                Logger.debug("请求 URL = " + newFullUrl.toString());
                return chain.proceed(builder.url(newFullUrl).build());
            }
            // With no match, the original request goes on untouched, still carrying its type
            // header.
            return chain.proceed(request);
        }
        Logger.debug("请求 URL = " + request.url().toString());
        return chain.proceed(request);
    }
}
