// Stand-in for the BlinkReceipt core SDK's EReceipt: an aggregated e-receipt as the receipt service's JSON gives it.
package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;

public final class EReceipt {
    @SerializedName("blink_receipt_id") private String blinkReceiptId;
    @SerializedName("merchant_name") private String merchantName;
    @SerializedName("order_number") private String orderNumber;

    public String blinkReceiptId() { return blinkReceiptId; }
    public String merchantName() { return merchantName; }
    public String orderNumber() { return orderNumber; }
}
