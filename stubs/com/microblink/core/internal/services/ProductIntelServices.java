// Stand-in for the BlinkReceipt core SDK's ProductIntelServices: the product intelligence lookup call.
package com.microblink.core.internal.services;

import java.util.Map;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ProductIntelServices {
    @FormUrlEncoded
    @POST
    Call<String> execute(@Url String url, @FieldMap Map<String, String> parameters);
}
