// Stand-in for the BlinkReceipt SDK's LocationRemoteService: the IP geolocation call (base URL given by the caller).
package com.microblink.internal.services.ip;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LocationRemoteService {
    @GET
    Call<LocationResult> locationLookup(@Url String url, @retrofit2.http.Query("query") String ip);
}
