// Stand-in for the BlinkReceipt SDK's OcrRawResult: the raw OCR text of a frame.
package com.microblink;

public final class OcrRawResult implements RecognizerResult {
    private final String result;

    public OcrRawResult(String result) {
        this.result = result;
    }

    public String result() {
        return result;
    }
}
