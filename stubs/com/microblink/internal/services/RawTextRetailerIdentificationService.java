// Stand-in for the BlinkReceipt SDK's RawTextRetailerIdentificationService: the retailer identification endpoint.
package com.microblink.internal.services;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RawTextRetailerIdentificationService {
    @POST("/api/retailer_identification")
    Call<RawTextRetailer> identifyRetailer(@Body RawTextRetailerIdentificationRequest request);
}
