// Stand-in for the BlinkReceipt SDK's GoogleRemoteService: the Google Places web calls (URL given by the caller).
package com.microblink.internal.services.google;

import java.util.Map;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GoogleRemoteService {
    @GET
    Call<GoogleLookupResponse> lookUpStore(@Url String url, @Query("query") String query, @Query("key") String key,
                                           @QueryMap Map<String, String> options);

    @GET
    Call<NearbySearchResults> lookupByLocation(@Url String url, @Query("key") String key, @Query("location") String location,
                                               @Query("radius") Integer radius, @QueryMap Map<String, String> options);

    @GET
    Call<GooglePlaceResponse> lookupByPlaceId(@Url String url, @Query("key") String key, @Query("place_id") String placeId);
}
