// Stand-in for the BlinkReceipt SDK's StoreRemoteService: the vendor's own store lookup calls.
package com.microblink.internal.services.store;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StoreRemoteService {
    @GET("/api/stores/lookup")
    Call<StoreLookUpResponse> lookUpStoreByPhoneNumber(@Query("phone") String phoneNumber, @Query("banner_id") int bannerId);

    @GET("/api/stores/lookup")
    Call<StoreLookUpResponse> lookupStoreByStoreNumber(@Query("store_number") String storeNumber, @Query("banner_id") int bannerId);
}
