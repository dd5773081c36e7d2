package com.example.iphone14promax.activity;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit for the ad configuration service. The base URL is the system property
 * BASE_URL_PROPERTY, read on every call; the instance is rebuilt only when that value changed.
 */
public class RetrofitClientInstance {

    public static final String BASE_URL_PROPERTY = "adconfig.baseUrl";
    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * Synchronized so the instance and the URL it was built with always change together.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        // Retrofit rejects a base URL that does not end in "/", so the property must end with one
        // too.
        String url = System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/");
        // Callers that kept an earlier instance go on using the old URL.
        if (retrofit == null || !url.equals(baseUrl)) {
            // Callbacks are posted to the main thread, where the screens update their views.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
