/*
 * OkHttp interceptor that runs whenever AccessTokenManager holds a current token. It copies the
 * outgoing request, adds the token, the uid, a JSON content type and a versioned Accept header,
 * and passes the copy on; without a token the original request goes through unchanged.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;

import com.microblink.AccessToken;
import com.microblink.AccessTokenManager;
import com.microblink.internal.Logger;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private static final String TAG = "HeaderInterceptor";

    @NonNull
    @Override
    public Response intercept(@NonNull final Chain chain) throws IOException {
        Request request = chain.request();
        final AccessToken at = AccessTokenManager.getInstance().currentAccessToken();
        if (at != null) {
            final Headers.Builder headers = request.headers().newBuilder();
            // Headers.Builder.add appends, so a header of the same name already on the request
            // stays alongside the new one.
            headers.add("Api-Token", at.token());
            headers.add("uid", String.valueOf(at.uid()));
            headers.add("Content-Type", "application/json");
            headers.add("Accept", "application/vnd.windfall+json;version=1");
            try {
                request = request.newBuilder().headers(headers.build()).build();
            } catch (final Exception e) {
                Logger.e(TAG, e, e.toString());
            }
        }
        return chain.proceed(request);
    }

}
