// Stand-in for the BlinkReceipt core SDK's PvpApi: the promotions (PVP) web calls (URL given by the caller).
package com.microblink.core.api;

import com.microblink.core.internal.services.SearchByAudienceUser;
import java.util.List;
import java.util.Map;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PvpApi {
    @FormUrlEncoded
    @POST
    Call<String> debugLogs(@Url String url, @FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST
    Call<String> validateReceipt(@Url String url, @FieldMap Map<String, String> parameters, @Query("slugs[]") List<String> slugs);

    @GET
    Call<SearchByAudienceUser> searchByAudienceUser(@Url String url, @Query("device_id") String deviceId,
                                                    @Query("lat") Double latitude, @Query("lon") Double longitude);
}
