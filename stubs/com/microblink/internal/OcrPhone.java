// Stand-in for the BlinkReceipt SDK's OcrPhone: a phone number as the OCR gives it.
package com.microblink.internal;

public final class OcrPhone {
    public String itemText;
    public float confidence;
}
