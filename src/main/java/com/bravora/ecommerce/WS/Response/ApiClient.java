package com.bravora.ecommerce.WS.Response;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client for the shop's server. Its address is one setting, the system property
 * "shop.server.url", which defaults to this machine; replies are handed to the main thread.
 */
public class ApiClient {

    public static final String BASE_URL_SETTING = "shop.server.url";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_SETTING, "http://localhost:8080/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }
}
