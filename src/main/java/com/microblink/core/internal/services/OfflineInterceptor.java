/*
 * OkHttp interceptor that short-circuits a request when the SDK reports the network as offline or
 * the app lacks the INTERNET permission. In that case it returns a synthetic response without
 * contacting the server. Otherwise it passes the original request on unchanged through
 * chain.proceed.
 */
package com.microblink.core.internal.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.Timberland;
import com.microblink.internal.services.NetworkOfflineResponse;
import com.microblink.core.internal.SerializationUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OfflineInterceptor implements Interceptor {

    /**
     * Returns false for a null context, so a missing application context is treated like a denied
     * permission and leads to the offline response.
     */
    public final boolean hasInternetPermission(@NonNull Context context) {
        return null != context && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.INTERNET
        );
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        try {
            if (BlinkReceiptCoreSdk.networkOffline() || !hasInternetPermission(BlinkReceiptCoreSdk.applicationContext())) {
                // The synthetic reply has code 400 and a JSON body of a serialized NetworkOfflineResponse.
                // OkHttp treats 400 as unsuccessful, so callers take the failure path even though
                // the message reads "OK".
                return new Response.Builder().body(ResponseBody.Companion.create(
                    SerializationUtils.gson.toJson(new NetworkOfflineResponse()),
                    MediaType.parse("application/json")
                )).request(chain.request()).protocol(
                        Protocol.HTTP_1_1
                ).message("OK").code(400).build();
            }
        } catch (Exception ex) {
            // Any exception raised while checking state or building the offline reply becomes a
            // 500 response with no body. Its message is the exception's text, so the caller
            // receives a response rather than a thrown exception.
            Timberland.e(ex);
            return new Response.Builder().
                    request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .message(ex.toString())
                    .code(500)
                    .build();
        }

        // This call sits outside the try block, so an IOException from the real call propagates to
        // OkHttp instead of being turned into a 500.
        return chain.proceed(chain.request());
    }


}
