// Stand-in for the BlinkReceipt SDK's WalmartRemoteService: the Walmart receipt image calls.
package com.microblink.internal.services.walmart;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WalmartRemoteService {
    @GET
    Call<ResponseBody> image(@Url String url, @Query("qr") String qr);

    @GET("https://receipts.walmart.com/receipt/image/{token}.png")
    Call<ResponseBody> walmart(@Path("token") String token);
}
