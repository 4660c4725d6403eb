// Stand-in for the BlinkReceipt SDK's RawTextRetailerRequestMapper: raw receipt text as a retailer identification request.
package com.microblink.internal;

import com.microblink.internal.services.RawTextRetailerIdentificationRequest;

public final class RawTextRetailerRequestMapper {
    public RawTextRetailerIdentificationRequest transform(String rawText) {
        return new RawTextRetailerIdentificationRequest(rawText);
    }
}
