// Stand-in for the BlinkReceipt SDK's OcrAdditionalLine: an extra text line of a product, as the OCR gives it.
package com.microblink.internal;

public final class OcrAdditionalLine {
    public int lineNumber;
    public String lineText;
    public float textConfidence;
    public String type;
    public float typeConfidence;
}
