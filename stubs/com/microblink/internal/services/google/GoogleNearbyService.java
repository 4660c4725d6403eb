// Stand-in for the BlinkReceipt SDK's GoogleNearbyService: a Places nearby search.
package com.microblink.internal.services.google;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;
import com.microblink.internal.services.lookup.StoreLookupRequest;

public interface GoogleNearbyService extends Cancelable {
    NearbySearchResults execute(StoreLookupRequest request);

    void enqueue(StoreLookupRequest request, OnCompleteListener<NearbySearchResults> listener);
}
