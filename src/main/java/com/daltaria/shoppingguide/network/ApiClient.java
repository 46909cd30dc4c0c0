package com.daltaria.shoppingguide.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * Builds the Retrofit service of the app's server. The system property "shoppingguide.api", when
 * set, points every call at another base URL (the stand-in server on this machine).
 */
public class ApiClient {

    public static final String BASE_URL = "https://mapi.shopguide.example/";
    public static final String BASE_URL_PROPERTY = "shoppingguide.api";

    /**
     * One client is shared by every service, so connections and thread pools are reused. It allows
     * 10 s to connect and 10 s per read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * When the system property is set, it always wins over baseUrl. Retrofit requires the base URL
     * to end with "/".
     */
    public static ApiService getApi(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, baseUrl))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
