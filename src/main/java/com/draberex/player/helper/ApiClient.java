package com.draberex.player.helper;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the three backends. Each base URL is read from its system
 * property on every call, with the Constants value as the default, so a run can point the app at
 * another server.
 */
public class ApiClient {

    public static ApiInterface getApi() {
        return create(System.getProperty("player.api.url", Constants.API_URL), ApiInterface.class);
    }

    public static ApiInterfaceYouTv getApiYouTv() {
        return create(System.getProperty("player.api.youtv.url", Constants.API_YOUTV_URL), ApiInterfaceYouTv.class);
    }

    public static ApiInterfaceInsanPower getApiInsanPower() {
        return create(System.getProperty("player.api.insanpower.url", Constants.API_INSAN_POWER_URL), ApiInterfaceInsanPower.class);
    }

    private static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // What Retrofit does by itself on a device; on a plain JVM it would answer on
                // OkHttp's threads, where the screens can't touch their views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(service);
    }
}
