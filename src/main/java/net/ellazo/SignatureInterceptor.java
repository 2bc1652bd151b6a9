/*
 * Adds signing headers to each request. A fixed set of device fields, the cached token, the
 * current time in milliseconds and the client time offset are signed with SignUtil. Token,
 * Timespan, Signature and ClientName are then sent as headers.
 */
package net.ellazo;

import app.common.CacheManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;

public class SignatureInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String actoken = CacheManager.getInstance().getString("actoken");
        // Timespan is taken fresh for each request, so signatures differ between calls even with
        // the same token.
        String timespan = String.valueOf(System.currentTimeMillis());

        HashMap<String, String> params = new HashMap<>();
        params.put("performanceType", "1");
        params.put("memery", "2g");
        params.put("cpu", "arm");
        params.put("system", "android");
        params.put("disk", "4g");
        params.put("applicationname", "childenglishtv");
        params.put("clid", String.valueOf(ApiClient.getInstance().getTimeOffset()));
        params.put("equipmentname", "androidtv");
        params.put("equipmentwidth", "1920");
        params.put("equipmentheight", "1080");
        params.put("Token", actoken);
        params.put("Timespan", timespan);
        params.put("ClientName", "androidtv");

        String signature = SignUtil.buildSignature(params);

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Only these four headers are sent; the device fields and clid travel only inside the
        // signature, and header() replaces any earlier values of these names.
        builder.header("Token", actoken);
        builder.header("Timespan", timespan);
        builder.header("Signature", signature);
        builder.header("ClientName", "androidtv");
        request = builder.build();
        return chain.proceed(request);
    }
}
