// Stand-in for the BlinkReceipt core SDK's AggregateRequest: an e-receipt to aggregate (receipt id, merchant, order).
package com.microblink.core.internal.services;

public final class AggregateRequest {
    private final String blinkReceiptId;
    private final String merchantName;
    private final String orderNumber;

    public AggregateRequest(String blinkReceiptId, String merchantName, String orderNumber) {
        this.blinkReceiptId = blinkReceiptId;
        this.merchantName = merchantName;
        this.orderNumber = orderNumber;
    }

    public String blinkReceiptId() { return blinkReceiptId; }
    public String merchantName() { return merchantName; }
    public String orderNumber() { return orderNumber; }
}
