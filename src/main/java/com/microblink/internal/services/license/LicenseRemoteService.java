/*
 * Retrofit interface for the license endpoint: create POSTs the License as a JSON body to
 * /api/licensees, with a versioned Accept header and a JSON Content-Type, and returns a call that
 * yields a LicenseServiceResponse.
 */
package com.microblink.internal.services.license;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LicenseRemoteService {

    @Headers({
            "Accept: application/vnd.windfall+json;version=1",
            "Content-Type: application/json"
    })
    @NonNull
    @POST("/api/licensees")
    Call<LicenseServiceResponse> create(@Body @NonNull License object);
}
