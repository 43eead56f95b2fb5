/*
 * Builds an ApiService proxy for a base URL: an OkHttp client with 100-second read, connect and
 * write timeouts is wrapped in Retrofit with a Gson converter.
 */
package maha;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
/**
 * Every createRetrofit call replaces this with a new instance, so it holds only the most recent
 * one; it is null until the first call.
 */
public static Retrofit retrofit = null;

    public static Retrofit createRetrofit(String baseUrl ) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(100, TimeUnit.SECONDS)
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit;
    }

    public static ApiService createService(String baseUrl) {

        return createRetrofit(baseUrl).create(ApiService.class);
    }

}
