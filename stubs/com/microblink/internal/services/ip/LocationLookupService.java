// Stand-in for the BlinkReceipt SDK's LocationLookupService: finds where an IP address is.
package com.microblink.internal.services.ip;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

public interface LocationLookupService extends Cancelable {
    LocationResult execute(String ip);

    void enqueue(String ip, OnCompleteListener<LocationResult> listener);
}
