// Stand-in for the BlinkReceipt SDK's GoogleStoreService: Places text searches for a store (by phone, query, address).
package com.microblink.internal.services.google;

import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.AddressSearchRequest;
import com.microblink.internal.services.lookup.StoreLookUpService;

public interface GoogleStoreService extends StoreLookUpService<GoogleLookupResponse> {
    GoogleLookupResponse executeQuery(GoogleQueryRequest request);

    void enqueueQuery(GoogleQueryRequest request, OnCompleteListener<GoogleLookupResponse> listener);

    GoogleLookupResponse executeLookupStoreByAddress(AddressSearchRequest request);

    void enqueueStoreByAddress(AddressSearchRequest request, OnCompleteListener<GoogleLookupResponse> listener);
}
