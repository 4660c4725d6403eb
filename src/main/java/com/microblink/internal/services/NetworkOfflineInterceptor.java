/*
 * OkHttp interceptor that short-circuits the chain when ReceiptSdk reports offline or
 * Validate.hasInternetPermissions returns false. In that case it answers with a locally built JSON
 * body instead of calling chain.proceed, so no network call is made.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;

import com.microblink.ReceiptSdk;
import com.microblink.internal.Validate;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetworkOfflineInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull final Chain chain) throws IOException {
        // offline or missing internet permission: answer locally with an offline response
        if (ReceiptSdk.networkOffline() || !Validate.hasInternetPermissions(ReceiptSdk.applicationContext())) {
            final NetworkOfflineResponse r = new NetworkOfflineResponse();
            final String rjson = ServiceGenerator.gson().toJson(r);
            // The synthetic response carries status 400, so Retrofit treats it as unsuccessful;
            // its body is the Gson form of a fresh NetworkOfflineResponse.
            return new Response.Builder()
                    .body(ResponseBody.create(MediaType.parse("application/json"), rjson))
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .message("OK")
                    .code(400)
                    .build();
        }
        return chain.proceed(chain.request());
    }

}
