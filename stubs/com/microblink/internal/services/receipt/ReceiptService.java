// Stand-in for the BlinkReceipt SDK's ReceiptService: the scan summary and receipt image upload calls.
package com.microblink.internal.services.receipt;

import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ReceiptService {
    @FormUrlEncoded
    @POST("/api/receipts/summary")
    Call<SummaryResponse> summary(@FieldMap Map<String, String> parameters);

    @Multipart
    @POST
    Call<SummaryMediaResponse> uploadImages(@Url String url, @Part MultipartBody.Part file, @Part("position") RequestBody position,
                                            @Part("transformation") RequestBody transformation, @Part("key") RequestBody key);
}
