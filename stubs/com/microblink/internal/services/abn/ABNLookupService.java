// Stand-in for the BlinkReceipt SDK's ABNLookupService: looks a business up by ABN.
package com.microblink.internal.services.abn;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

public interface ABNLookupService extends Cancelable {
    ABNResponse execute(String abn, String name);

    void enqueue(String abn, String name, OnCompleteListener<ABNResponse> listener);
}
