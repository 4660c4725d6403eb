// Stand-in for the BlinkReceipt SDK's GoogleQueryRepository: text-query and address lookups through a GoogleStoreService.
package com.microblink.internal.services.google;

import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.AddressSearchRequest;

public final class GoogleQueryRepository {
    private final GoogleStoreService service;

    public GoogleQueryRepository(GoogleStoreService service) {
        this.service = service;
    }

    public GoogleLookupResponse executeQuery(GoogleQueryRequest request) {
        return service.executeQuery(request);
    }

    public void lookupStoreByAddress(AddressSearchRequest request, OnCompleteListener<GoogleLookupResponse> listener) {
        service.enqueueStoreByAddress(request, listener);
    }
}
