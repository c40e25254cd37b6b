/*
 * Holds one lazily created RetrofitClient, but createRetrofit builds a new Retrofit on every call,
 * so nothing is cached per address.
 */
package com.app.common_sdk.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit for the base address given on each call, with Gson bodies and RxJava 2
 * Observables.
 */
public class RetrofitClient {
    private static volatile RetrofitClient instance;

    public static RetrofitClient getInstance() {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
