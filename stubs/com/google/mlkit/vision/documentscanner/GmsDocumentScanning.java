// Stand-in for ML Kit document-scanner's GmsDocumentScanning: the scanner is a Play services module this host lacks.
package com.google.mlkit.vision.documentscanner;

public final class GmsDocumentScanning {
    private GmsDocumentScanning() {}

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner();
    }
}
