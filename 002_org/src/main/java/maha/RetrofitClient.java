package maha;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Holds whatever the most recent createRetrofit call built. Each call replaces it.
     */
    public static Retrofit retrofit = null;

    /**
     * Creates a Retrofit instance with a custom base URL.
     *
     * @param baseUrl The new base URL.
     * @return Retrofit instance.
     */
    public static Retrofit createRetrofit(String baseUrl) {

        // Each call builds a new client, with separate 100-second limits for connect, read and
        // write.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(100, TimeUnit.SECONDS)
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .build();

                retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit;


    }

    /**
     * Provides AepsApiService instance with a new base URL.
     *
     * @param baseUrl The new base URL.
     * @return AepsApiService instance.
     */
    public static AepsApiService createService(String baseUrl) {
        // Builds a new Retrofit instance on every call, so a service is never cached or reused.
        return createRetrofit(baseUrl).create(AepsApiService.class);
    }
}
