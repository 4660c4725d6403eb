package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.ReceiptSdk;
import com.microblink.internal.services.HeaderInterceptor;
import com.microblink.internal.services.NetworkOfflineInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * An HTTP element generator to be shared through out the App services.
 *
 */
public final class ServiceHttpGenerator {

    /**
     * volatile is what makes the double-checked lock in getInstance sound. Without it, another
     * thread could see a partly built instance.
     */
    private static volatile ServiceHttpGenerator sInstance;
    private static final int LONG_TIMEOUT_IN_SECONDS = 25;
    private OkHttpClient okHttpClient;

    private ServiceHttpGenerator() {
        // The settings from ReceiptSdk are read once, on the first getInstance. Changing them
        // later does not affect the shared client. Connect, read and write each allow 25 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(ReceiptSdk.retryOnConnectionFailure())
                .readTimeout(LONG_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(LONG_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(LONG_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS);

        // Full-body logging is enabled only in debug builds. It is added first, so it runs
        // outermost and does not see request changes made by the later interceptors.
        if (ReceiptSdk.debug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.interceptors().add(logging);
        }

        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new NetworkOfflineInterceptor());
        this.okHttpClient = builder.build();
    }

    /**
     * ServiceHttpGenerator is singleton so make it's usage thread safe.
     *
     * @return the shared instance of the {@link ServiceHttpGenerator}.
     */
    @NonNull
    public static ServiceHttpGenerator getInstance() {
        if (sInstance == null) {
            synchronized (ServiceHttpGenerator.class) {
                if (sInstance == null) {
                    sInstance = new ServiceHttpGenerator();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the global HTTP client to share across the app.
     *
     * @return a shared HTTP element among services.
     */
    @NonNull
    public OkHttpClient client() {
        return okHttpClient;
    }
}
