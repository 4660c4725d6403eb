// Stand-in for the BlinkReceipt SDK's StoreLookUpService: a store lookup whose answer is T.
package com.microblink.internal.services.lookup;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

public interface StoreLookUpService<T> extends Cancelable {
    T execute(StoreLookupRequest request);

    void enqueue(StoreLookupRequest request, OnCompleteListener<T> listener);
}
