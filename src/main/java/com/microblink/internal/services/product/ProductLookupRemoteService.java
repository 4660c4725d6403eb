/*
 * Retrofit endpoint for product lookup: a GET to the full URL passed in, with each map entry sent
 * as a query parameter.
 */
package com.microblink.internal.services.product;

import androidx.annotation.NonNull;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ProductLookupRemoteService {
    @GET
    @NonNull
    Call<ProductLookupResponse> execute(@Url @NonNull String url, @QueryMap @NonNull Map<String, String> params);
}
