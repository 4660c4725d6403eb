/*
 * Lazily builds one process-wide generator holding two Retrofit instances over the same OkHttp
 * setup. The default one uses 30-second timeouts, and the short one derives 10-second timeouts
 * plus a 10-second total call limit. Callers get the singleton through getInstance, then call
 * createService or createShortService to obtain API implementations. errorMessage and duration
 * help them inspect responses. The first construction needs a Context for the HTTP cache
 * directory, and the no-argument getInstance supplies it from
 * BlinkReceiptCoreSdk.applicationContext().
 */
package com.microblink.core.internal.services;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.Timberland;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.network.NetworkEventListener;
import com.microblink.internal.services.HeaderInterceptor;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * A singleton helper class for all retrofit related data / services.
 */
@Keep
public final class ServiceGenerator {

    /**
     * Guards first-time construction so concurrent callers build at most one instance.
     */
    private static final Object lock = new Object();
    /**
     * Set once under the lock and read without it on the fast path in getInstance.
     */
    private static ServiceGenerator sInstance = null;

    @NonNull
    private final Retrofit retrofit;
    @NonNull
    private final Retrofit retrofitShort;

    private ServiceGenerator(@NonNull Context context) {
        final long READ_TIMEOUT = 30;
        final long WRITE_TIMEOUT = 30;
        final long CONNECT_TIMEOUT = 30;

        // In OkHttp pin patterns, a leading "**." matches the base host and subdomains at any
        // depth.
        final String HOSTNAME = "**.service-host.example";
        final String BASE_HOST = "https://licensing.service-host.example";

        // A 10 * 1024 * 1024 = 10,485,760-byte limit for the on-disk response cache.
        final long size = 10 * 1024 * 1024;

        // With pinning, a TLS connection to a matching host fails unless its certificate chain
        // contains a public key whose SHA-256 hash is one of those listed.
        final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .certificatePinner(new CertificatePinner.Builder()
                        .add(HOSTNAME, "sha256/65+YuK63K2rZr8j6LjWmkY3ldgfWPf7b9F3nLB17nc8=")
                        .add(HOSTNAME, "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                        .add(HOSTNAME, "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=")
                        .add(HOSTNAME, "sha256/qmoR5ymgyuni0eyiEBhXDV+R2qHyiwG3rp/KVstl9sM=")
                        .add(HOSTNAME, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                        .add(HOSTNAME, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                        .build());

        // requireNonNull throws if no context is available. The application context's cache
        // directory is used rather than the caller's context. The interceptors run in the order
        // they are added.
        final OkHttpClient okHttpClient = okHttpClientBuilder
                .cache(new Cache(Objects.requireNonNull(context).getApplicationContext().getCacheDir(), size))
                .eventListener(new NetworkEventListener())
                .retryOnConnectionFailure(false)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new OfflineInterceptor())
                .build();

        // Retrofit tries converters in order, so the scalars converter handles String and
        // primitive bodies and the rest fall through to Gson.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(SerializationUtils.gson))
                .baseUrl(BASE_HOST)
                .build();

        int timeout = 10;
        // newBuilder shares the first client's connection pool, cache, interceptors and pinner,
        // changing only the timeouts. callTimeout caps the whole call at 10 seconds, where the
        // default client sets no such cap.
        retrofitShort = retrofit.newBuilder()
                .client(okHttpClient.newBuilder()
                        .retryOnConnectionFailure(false)
                        .readTimeout(timeout, TimeUnit.SECONDS)
                        .writeTimeout(timeout, TimeUnit.SECONDS)
                        .connectTimeout(timeout, TimeUnit.SECONDS)
                        .callTimeout(timeout, TimeUnit.SECONDS)
                        .build())
                .build();
    }

    public @NonNull
    static ServiceGenerator getInstance() {
        // Once the instance exists, the context here is ignored; before that, a null application
        // context makes construction throw.
        return ServiceGenerator.getInstance(BlinkReceiptCoreSdk.applicationContext());
    }

    /**
     * Create and return an instance of the API.
     *
     * @param serviceClass The interface class you'd like to retrieve.
     * @return A pre-configured instance of interface representing your service utilizing retrofit.
     */
    public @NonNull
    <S> S createService(@NonNull Class<S> serviceClass) {
        // Uses the 30-second client.
        return this.retrofit.create(serviceClass);
    }

    public @NonNull
    <S> S createShortService(@NonNull Class<S> serviceClass) {
        // Uses the 10-second client for calls that should fail fast.
        return this.retrofitShort.create(serviceClass);
    }

    /**
     * Returns the approximate http call duration for the given response.
     *
     * @param response A response.
     * @return The http call duration.
     */
    public long duration(@NonNull Response response) {
        try {
            // These are OkHttp's send and receive timestamps in milliseconds, so a request sent at
            // 1000 and answered at 1250 gives 250. Any exception yields -1.
            return response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        } catch (Exception e) {
            Timberland.e(e);
            return -1;
        }
    }

    public @NonNull
    String errorMessage(@Nullable ResponseBody errorBody) {
        if (errorBody != null) {
            try {
                // string() reads the whole body and closes it, so it works only once per body. A
                // read failure returns the exception text, keeping the result non-null.
                return errorBody.string();
            } catch (Exception e) {
                Timberland.e(e);
                return e.toString();
            }
        }
        return "unknown error with no error body.";
    }

    /**
     * @param context fetch an instance while supplying the context for the service.
     * @return An instance of the generator.
     */
    public @NonNull
    static ServiceGenerator getInstance(@NonNull Context context) {
        // Double-checked creation reads once without locking and re-reads under the lock, so
        // racing threads share the first instance built.
        ServiceGenerator result = sInstance;
        if (result == null) {
            synchronized (lock) {
                result = sInstance;
                if (result == null) {
                    result = new ServiceGenerator(context);
                    sInstance = result;
                }
            }
        }
        return result;
    }


}
