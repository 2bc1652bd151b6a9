/*
 * Builds one OkHttp client and the Retrofit instance over it, and hands out one ApiService proxy
 * created from that Retrofit. The header list filled by addHeader is the same list object given to
 * BaseUrlInterceptor, so pairs added after construction still reach it. getInstance returns the
 * instance held by SingletonHolder, which the JVM builds on first access.
 */
package app.api;

import android.util.Log;
import android.util.Pair;

import app.api.interceptor.AuthInterceptor;
import app.api.interceptor.BaseUrlInterceptor;
import app.api.interceptor.SignRequestInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings("all")
public class ApiClient {
    public Retrofit retrofit;
    public ApiService api;
    /**
     * Grows through addHeader; nothing here removes or deduplicates pairs, so adding the same pair
     * twice stores it twice.
     */
    public final List<Pair<String, String>> interceptors = new ArrayList<>();

    public ApiClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("Retrofit", "Retrofit==>Message:".concat(message));
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // OkHttp runs application interceptors in the order added, so AuthInterceptor and
        // SignRequestInterceptor see a request before the BASIC logger and BaseUrlInterceptor.
        // Each timeout is 20 seconds.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(new SignRequestInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new BaseUrlInterceptor(interceptors))
                .build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.classroom.example/");
        // Scalars is registered first so Call<String> methods get the raw body text; Gson then
        // converts the typed bean replies.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient);
        retrofit = builder.build();
    }

    public static class SingletonHolder {
        public static final ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    public void addHeader(Pair<String, String> header) {
        interceptors.add(header);
    }

    public ApiService getApi() {
        // Created on the first call and reused afterwards; getService hands back this same object.
        if (null == api) {
            api = retrofit.create(ApiService.class);
        }
        return api;
    }

    /**
     * The same service as getApi(); the media presenters reach it under this name.
     */
    public ApiService getService() {
        return getApi();
    }

}
