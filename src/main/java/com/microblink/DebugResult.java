package com.microblink;

/**
 * Public class that represents results of debug information.
 */
public final class DebugResult implements RecognizerResult {
    /**
     * Mutable holder for one frame's debug data. Every stats field stays null until its setter is
     * called.
     */
    private EdgeDetection edgeDetection;
    private StatsResults edgeDetectionStats;
    private StatsResults ocrStats;
    private StatsResults blinkStats;
    private StatsResults processingStats;
    /**
     * -1 means no blur score has been recorded for this frame.
     */
    private int blurScore = -1;
    /**
     * Set only by the constructor; no setter exists, so the frame ID stays fixed for the life of
     * the object.
     */
    private long frameId;
    /**
     * Stays false until captured(true) is called.
     */
    private boolean isCaptured;

    public DebugResult(long frameId) {
        this.frameId = frameId;
    }

    /**
     * @return - the blink statistics debugging information
     */
    public StatsResults blinkStats() {
        return blinkStats;
    }

    /**
     * Save blink statistics debugging information
     * @param blinkDebugInfo - blink statistics debugging information
     */
    public void blinkStats(StatsResults blinkDebugInfo) {
        this.blinkStats = blinkDebugInfo;
    }

    /**
     * @return - the blur score for the current frame
     */
    public int blurScore() {
        return this.blurScore;
    }

    /**
     * Save blur score for the current frame
     * @param blurScore - blur score for the current frame
     */
    public void blurScore(int blurScore) {
        this.blurScore = blurScore;
    }

    /**
     * Records whether this frame was the one captured. Read it back through captured().
     */
    public void captured(boolean isCaptured) {
        this.isCaptured = isCaptured;
    }

    public boolean captured() {
        return isCaptured;
    }

    /**
     * @return - returns results of the Edge Detection algorithm.
     */
    public EdgeDetection edgeDetection() {
        return edgeDetection;
    }

    /**
     * Saves the edge detection debugging information
     * @param edgeDetection - the edge detection information
     */
    public void edgeDetection(EdgeDetection edgeDetection) {
        this.edgeDetection = edgeDetection;
    }

    /**
     * @return the edge detection statistics debugging information
     */
    public StatsResults edgeDetectionStats() {
        return edgeDetectionStats;
    }

    /**
     * Saves edge detection statistics debugging information
     */
    public void edgeDetectionStats(StatsResults edgeDetectionDebugInfo) {
        this.edgeDetectionStats = edgeDetectionDebugInfo;
    }

    /**
     * @return - ID of the scanned frame
     */
    public long frameId() {
        return frameId;
    }

    /**
     * @return - OCR statistics debugging information
     */
    public StatsResults ocrStats() {
        return ocrStats;
    }

    /**
     * Saves the OCR statistics debugging information
     * @param orcDebugInfo - OCR statistics debugging information
     */
    public void ocrStats(StatsResults orcDebugInfo) {
        this.ocrStats = orcDebugInfo;
    }

    /**
     * @return - processing statistics debugging information for the scanned frame
     */
    public StatsResults processingStats() {
        return this.processingStats;
    }

    /**
     * Saves processing statistics debugging information for the scanned frame
     * @param processingDebugInfo - processing statistics debugging information
     */
    public void processingStats(StatsResults processingDebugInfo) {
        this.processingStats = processingDebugInfo;
    }

    @Override
    public String toString() {
        return "DebugResult{" +
                "frameId=" + frameId +
                ", edgeDetectionStats=" + edgeDetectionStats +
                ", ocrStats=" + ocrStats +
                ", blinkStats=" + blinkStats +
                ", processingStats=" + processingStats +
                ", edgeDetection=" + edgeDetection +
                ", blurScore=" + blurScore +
                ", isCaptured=" + isCaptured +
                '}';
    }
}
