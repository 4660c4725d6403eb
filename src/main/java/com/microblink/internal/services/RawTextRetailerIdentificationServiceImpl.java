/*
 * Sends scan raw text to a retailer identification endpoint and returns the parsed result.
 * identifyRetailer maps the text to a request with RawTextRetailerRequestMapper, creates the
 * Retrofit service through ServiceGenerator for the stored context, and runs the call
 * synchronously on the calling thread.
 */
package com.microblink.internal.services;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.RawTextRetailerRequestMapper;

import org.jetbrains.annotations.TestOnly;

import retrofit2.Call;
import retrofit2.Response;

public class RawTextRetailerIdentificationServiceImpl {

    @NonNull
    private final Context context;
    @NonNull
    private final RawTextRetailerRequestMapper transformer;

    public RawTextRetailerIdentificationServiceImpl(@NonNull Context context) {
        this.transformer = new RawTextRetailerRequestMapper();
        this.context = context;
    }

    /**
     * Attempts to identify retailer information from the provided raw text.
     *
     * @param rawText scan result raw text.
     * @return retailer information, or null if the request failed.
     */
    public RawTextRetailer identifyRetailer(@NonNull String rawText) {
        final RawTextRetailerIdentificationRequest data = transformer.transform(rawText);
        final Call<RawTextRetailer> c = ServiceGenerator.getInstance(context)
            .createService(RawTextRetailerIdentificationService.class)
            .identifyRetailer(data);
        try {
            // execute() blocks until the response arrives, so this method has to be called off the
            // main thread.
            final Response<RawTextRetailer> response = c.execute();
            // A non-2xx response gives null; a 2xx response returns its body, which can itself be
            // null.
            if (response.isSuccessful()) {
                return response.body();
            }
        } catch (Throwable exception) {
            // Throwable is caught, so errors as well as exceptions are logged and turned into a
            // null result.
            Timberland.e(exception);
        }
        return null;
    }

    /**
     * Lets a different request mapper be used in place of the default one.
     */
    @TestOnly
    protected RawTextRetailerIdentificationServiceImpl(@NonNull RawTextRetailerRequestMapper transformer, @NonNull Context context) {
        this.transformer = transformer;
        this.context = context;
    }
}
