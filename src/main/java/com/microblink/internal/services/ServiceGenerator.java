/*
 * Static factory for Retrofit service proxies. Two Retrofit instances are created once, at class
 * load, from the shared ServiceHttpGenerator client: one as is and one with 5-second timeouts.
 * Both decode JSON with the Gson built by gson(), and callers choose createService or
 * createShortService according to the timeouts they need.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.microblink.core.FloatType;
import com.microblink.core.IntType;
import com.microblink.core.StringType;
import com.microblink.internal.ServiceHttpGenerator;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ServiceGenerator {

    @NonNull
    private static final Retrofit retrofit = retrofit(ServiceHttpGenerator.getInstance().client());

    @NonNull
    private static final Retrofit retrofitShort = retrofit(ServiceHttpGenerator.getInstance().client().newBuilder()
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS).build());

    private ServiceGenerator() {
    }

    @NonNull
    public static <S> S createService(@NonNull final Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    @NonNull
    public static <S> S createShortService(@NonNull final Class<S> serviceClass) {
        return retrofitShort.create(serviceClass);
    }

    @NonNull
    public static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapter(FloatType.class, new FloatValueTypeConverter())
                .registerTypeAdapter(StringType.class, new StringValueTypeConverter())
                .registerTypeAdapter(IntType.class, new IntValueTypeConverter())
                .create();
    }

    private static Retrofit retrofit(@NonNull final OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .baseUrl("https://licensing.blinkreceipt.com")
                .build();
    }

}
