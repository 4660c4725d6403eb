// Stand-in for the BlinkReceipt SDK's BlinkStoreLookupService: the vendor store lookup the factory makes for type 2.
package com.microblink.internal.services.lookup;

public interface BlinkStoreLookupService extends StoresLookupService {
}
