// Stand-in for the BlinkReceipt SDK's ABNRemoteService: the Australian Business Register lookup (URL given by the caller).
package com.microblink.internal.services.abn;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ABNRemoteService {
    @GET
    Call<String> fetchBusiness(@Url String url, @Query("name") String name, @Query("abn") String abn);
}
