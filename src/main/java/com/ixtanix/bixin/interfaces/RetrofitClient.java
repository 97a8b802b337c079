/*
 * Shares one Retrofit setup across the app. A lazily made singleton holds an OkHttp client from
 * HttpClientProvider and builds the Retrofit on first use, with Gson for JSON and RxJava call
 * adapters so that service methods return Observables. The models here get their services through
 * createService.
 */
package com.ixtanix.bixin.interfaces;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private final okhttp3.OkHttpClient okHttpClient;

    /**
     * serializeNulls makes Gson write null fields as JSON null instead of leaving them out.
     */
    private static final Gson gson = new GsonBuilder().serializeNulls().create();
    private Retrofit retrofit;

    private static RetrofitClient instance;

    /**
     * Private, so instances come only from getInstance; the OkHttp client is fixed at
     * construction.
     */
    private RetrofitClient() {
        okHttpClient = HttpClientProvider.getInstance().createClient();
    }

    public static RetrofitClient getInstance() {

        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each making an instance.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        // Built on the first call and reused after that.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()

                    .baseUrl("https://api.travel-app.example/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }

    public static <T> T createService(Class<T> service) {

        // Each call makes a new service proxy from the shared Retrofit.
        return getInstance().getRetrofit().create(service);
    }

}
