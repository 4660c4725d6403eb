// Stand-in for the BlinkReceipt SDK's SummaryResponse: the receipt service's answer to a scan summary, as Gson reads it.
package com.microblink.internal.services.receipt;

public class SummaryResponse {
    private boolean success;
    private String message;

    public boolean success() { return success; }

    public String message() { return message; }

    @Override public String toString() { return "SummaryResponse{success=" + success + ", message=" + message + '}'; }
}
