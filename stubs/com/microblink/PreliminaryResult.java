// Stand-in for the BlinkReceipt SDK's PreliminaryResult: the results of a scan so far.
package com.microblink;

import com.microblink.core.ScanResults;

public final class PreliminaryResult implements RecognizerResult {
    private final ScanResults results;
    private final Media media;
    private boolean processing;

    public PreliminaryResult(ScanResults results, Media media) {
        this.results = results;
        this.media = media;
    }

    public ScanResults results() {
        return results;
    }

    public Media media() {
        return media;
    }

    /** Whether a frame is still being recognized. */
    public PreliminaryResult processing(boolean processing) {
        this.processing = processing;
        return this;
    }

    public boolean processing() {
        return processing;
    }
}
