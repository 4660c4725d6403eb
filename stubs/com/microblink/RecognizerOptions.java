// Stand-in for the BlinkReceipt SDK's RecognizerOptions: the OCR recognizer a frame goes to, and whether asynchronously.
package com.microblink;

public final class RecognizerOptions {
    private final OcrRecognizer ocrRecognizer;
    private boolean async;

    public RecognizerOptions(OcrRecognizer ocrRecognizer) {
        this.ocrRecognizer = ocrRecognizer;
    }

    public RecognizerOptions async(boolean async) { this.async = async; return this; }

    public boolean async() { return async; }

    public OcrRecognizer ocrRecognizer() { return ocrRecognizer; }
}
