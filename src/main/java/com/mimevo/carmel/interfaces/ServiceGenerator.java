/*
 * Builds Retrofit service proxies from one static OkHttp builder and one static Retrofit builder
 * with a Gson converter. Each createService call builds a fresh client and Retrofit from those
 * shared builders and returns the proxy for the given interface.
 */
package com.mimevo.carmel.interfaces;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * Read once when the class loads, so setting shop.url afterwards has no effect here; its
     * default host differs from the one ConnectionManager uses.
     */
    public static final String API_BASE_URL =System.getProperty("shop.url", "https://admin.shop.example/API/ShopService.asmx/");

    private static OkHttpClient.Builder httpClient  = new OkHttpClient.Builder();

    private static Retrofit.Builder builder  = new Retrofit.Builder()
            .baseUrl(API_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create());

    public static <S> S createService(Class<S> serviceClass) {
        // client() sets the client on the shared static builder itself, so each call replaces the
        // previous client before building.
        Retrofit retrofit = builder.client(httpClient.build()).build();
        return retrofit.create(serviceClass);
    }
}
