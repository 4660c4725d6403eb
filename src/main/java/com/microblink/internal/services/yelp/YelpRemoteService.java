/*
 * Retrofit GET for the Yelp phone search, with the full URL passed in each call. The API key goes
 * in the Authorization header, and the phone value is marked encoded, so Retrofit sends its
 * characters unchanged.
 */
package com.microblink.internal.services.yelp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface YelpRemoteService {

    @GET
    @NonNull
    Call<YelpBusinessLookupResponse> lookUpStore(
            @Url @NonNull String url,
            @Header("Authorization") @Nullable String bearer,
            @Query(value = "phone", encoded = true) @Nullable String phoneNumber
    );
}
