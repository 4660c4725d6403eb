// Stand-in for the BlinkReceipt SDK's StoresLookupService: the vendor's own store lookup.
package com.microblink.internal.services.lookup;

import com.microblink.internal.services.store.StoreLookUpResponse;

public interface StoresLookupService extends StoreLookUpService<StoreLookUpResponse> {
}
