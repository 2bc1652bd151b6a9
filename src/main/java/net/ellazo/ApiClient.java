/*
 * Holds the single Retrofit setup for the monitor service. An OkHttp client with 20-second
 * timeouts signs and logs each request, a fixed base URL is set, and converters handle plain
 * strings and JSON. timeOffset is stored here, and SignatureInterceptor reads it for the clid
 * field.
 */
package net.ellazo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {

    //初始化单例
    public static class SingletonHolder {
        public static final ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    public Retrofit retrofit;
    public MonitorApi api;

    /**
     * Sent as clid in every signature; setTimeOffset changes it for later requests.
     */
    public long timeOffset = 0;

    public long getTimeOffset() {
        return timeOffset;
    }

    public MonitorApi getMonitorApi() {
        if (api == null) {
            // Created on first use from the built Retrofit and reused afterwards.
            api = retrofit.create(MonitorApi.class);
        }
        return api;
    }

    public ApiClient() {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new SignatureInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.tvlessons.example/");
        // Scalars is registered before Gson so that String bodies, such as addMachineInfo's reply,
        // are read as plain text; Retrofit uses the first converter that accepts a type.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);
        retrofit = builder.build();

    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }
}
