// Stand-in for ML Kit document-scanner's GmsDocumentScannerOptions.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;
    public static final int SCANNER_MODE_FULL = 1;

    private GmsDocumentScannerOptions() {}

    /**
     * Every setter ignores its argument; ML Kit's builder keeps them for the scan.
     */
    public static class Builder {
        public Builder setGalleryImportAllowed(boolean allowed) { return this; }
        public Builder setPageLimit(int limit) { return this; }
        public Builder setResultFormats(int format, int... more) { return this; }
        public Builder setScannerMode(int mode) { return this; }
        public GmsDocumentScannerOptions build() { return new GmsDocumentScannerOptions(); }
    }
}
