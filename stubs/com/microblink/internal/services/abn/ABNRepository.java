// Stand-in for the BlinkReceipt SDK's ABNRepository: looks an ABN up and maps the answer to a merchant detection.
package com.microblink.internal.services.abn;

import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;

public final class ABNRepository {
    private final ABNLookupService service;
    private final MerchantDetectionMapper<ABNResponse> mapper;

    public ABNRepository(ABNLookupService service, MerchantDetectionMapper<ABNResponse> mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    public MerchantDetection executeLookupService(ABNLookupRequest request) {
        return mapper.transform(service.execute(request.abn(), request.guid()));
    }

    public void lookupService(ABNLookupRequest request, OnCompleteListener<MerchantDetection> listener) {
        service.enqueue(request.abn(), request.guid(), response -> listener.onComplete(mapper.transform(response)));
    }
}
