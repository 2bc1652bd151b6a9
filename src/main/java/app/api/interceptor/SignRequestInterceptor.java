/*
 * Signs each request before it is sent. For GET, the query pairs are sorted by name and passed to
 * RequestSign.getSign, and the result plus an appid are added back as extra query parameters. For
 * other methods, a form body's decoded fields are signed the same way, and sign and appid are
 * appended as fields. Any other body passes through unsigned.
 */
package app.api.interceptor;

import app.tv.base.core.common.RequestSign;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("GET".equalsIgnoreCase(request.method())) {
            StringBuilder sb = new StringBuilder();
            sb.append(request.url().toString());
            TreeMap<String, String> tempData = new TreeMap<>();
            // Pairs are read from the raw URL text, so values stay percent-encoded. Only pieces
            // that split into exactly two parts count: "a=1&b=&c=x=y" keeps just a=1. A repeated
            // name keeps its last value.
            if (sb.toString().contains("?")) {
                String tempString = sb.toString().split("\\?")[1];
                String[] paramsList = tempString.split("&");
                for (String s : paramsList) {
                    String[] keyValues = s.split("=");
                    if (keyValues.length == 2) {
                        tempData.put(keyValues[0], keyValues[1]);
                    }
                }
            }
            HttpUrl.Builder newBuilder = request.url().newBuilder();
            // The signature covers only the original parameters, because sign and appid are added
            // after it is computed.
            newBuilder.addQueryParameter("sign", RequestSign.getSign(tempData)).addQueryParameter("appid", "YOUR_APP_ID");
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(newBuilder.build());
            request = requestBuilder.build();

        } else {
            Request.Builder requestBuilder = request.newBuilder();
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody body = (FormBody) requestBody;
                FormBody.Builder builder = new FormBody.Builder();
                TreeMap<String, String> tempData = new TreeMap<>();
                for (int i = 0; i < body.size(); i++) {
                    // Values are decoded because FormBody.Builder.add encodes them again. The
                    // TreeMap keeps only the last value of a repeated name, while the new body
                    // keeps all of them.
                    builder.add(body.encodedName(i), URLDecoder.decode(body.encodedValue(i)));
                    tempData.put(body.encodedName(i), URLDecoder.decode(body.encodedValue(i)));
                }
                builder.add("sign", RequestSign.getSign(tempData));
                builder.add("appid", "YOUR_APP_ID");
                // post() sets the method to POST, whatever it was before.
                request = requestBuilder.post(builder.build()).build();
            }

        }

        return chain.proceed(request);
    }
}
