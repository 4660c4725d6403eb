// Stand-in for the BlinkReceipt SDK's SummaryMediaResponse: the receipt service's answer to an uploaded receipt image, as Gson reads it.
package com.microblink.internal.services.receipt;

public class SummaryMediaResponse {
    private boolean success;
    private String message;

    public boolean success() { return success; }

    public String message() { return message; }

    @Override public String toString() { return "SummaryMediaResponse{success=" + success + ", message=" + message + '}'; }
}
