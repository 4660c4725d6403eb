// Stand-in for the BlinkReceipt core SDK's ReceiptServiceApi: the receipt service's aggregate, frame and information calls.
package com.microblink.core.network;

import com.microblink.core.internal.services.EReceipt;
import com.microblink.core.internal.services.ReceiptInfo;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ReceiptServiceApi {
    @FormUrlEncoded
    @POST("/api/e_receipts/aggregate")
    Call<List<EReceipt>> aggregate(@FieldMap Map<String, String> params);

    @GET("/api/receipt_frames/{id}")
    Call<ResponseBody> frame(@Path("id") String frameId);

    @GET
    Call<ReceiptInfo> information(@Url String url);
}
