package com.evlaren.notifyme.dagger;

import android.os.Handler;
import android.os.Looper;

import com.evlaren.notifyme.communicator.NotifyMeService;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import app.sync.BaseUrlInterceptor;
import app.sync.RetryLoggingInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The network graph: one OkHttp client and one Retrofit on a placeholder host, which
 * BaseUrlInterceptor rewrites onto the server address that ApiConfig holds at the time of the call.
 */
public class NetworkModule {

    /**
     * Used only as the Retrofit root. The .invalid host never resolves, so a call that
     * BaseUrlInterceptor does not rewrite fails.
     */
    public String provideBaseUrlString() {
        return "http://base-url-placeholder.invalid/";
    }

    public Converter.Factory provideGsonConverter() {
        // Lenient parsing accepts JSON that strict Gson would reject, such as unquoted names.
        return GsonConverterFactory.create(new GsonBuilder().setLenient().create());
    }

    public OkHttpClient provideClient() {
        // BaseUrlInterceptor is an application interceptor and runs once per call.
        // RetryLoggingInterceptor is a network interceptor and runs on every network attempt,
        // including retries and redirects.
        return new OkHttpClient.Builder()
                .addInterceptor(new BaseUrlInterceptor())
                .addNetworkInterceptor(new RetryLoggingInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public Retrofit provideRetrofit(Converter.Factory converter, String baseUrl, OkHttpClient client) {
        // Answers reach the callbacks on the main thread, as Retrofit does on a device (and so also on the tests' JVM).
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(converter).client(client)
                .callbackExecutor(mainThread::post).build();
    }

    public NotifyMeService provideService(Retrofit retrofit) {
        return retrofit.create(NotifyMeService.class);
    }
}
