// Stand-in for the BlinkReceipt SDK's RawTextRetailerIdentificationRequest: the JSON body naming the raw text.
package com.microblink.internal.services;

public final class RawTextRetailerIdentificationRequest {
    private final String text;

    public RawTextRetailerIdentificationRequest(String text) {
        this.text = text;
    }

    public String text() { return text; }
}
