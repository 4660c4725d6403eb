package com.microblink.internal.services.summary;

import androidx.annotation.Nullable;

import com.microblink.StatsResults;

/**
 * Summary stats which indicate several different timings during summary scanning process.
 */
public final class SummaryStats implements StatsTimer {

    /**
     * Frame count.
     */
    private int frameCount;

    /**
     * Abstraction for calculating summary scanning duration.
     */
    private StatsResults stats;

    /**
     * Total OCR timings.
     */
    private long totalOcrTimings;

    /**
     * Total count of OCR timings.
     */
    private int ocrTimingCount;

    /**
     * Active OCR timer.
     */
    @Nullable
    private StatsResults ocrTimer;

    /**
     * Creates new instance.
     */
    public SummaryStats() {
        reset();
    }

    /**
     * Returns total OCR time divided by total OCR timing count.
     *
     * @return Average time spent when OCR-ing summary.
     */
    long averageOcrTime() {
        // Integer division truncates, so 250 ms over 3 timings gives 83. A count of zero returns 0
        // instead of dividing by zero.
        return ocrTimingCount != 0 ? totalOcrTimings / ocrTimingCount : 0L;
    }

    @Override
    public long duration() {
        return stats.duration();
    }

    /**
     * Stops current OCR timer.
     */
    public void endOcrTimer() {
        // With no running timer nothing is added to the total, so a second call in a row adds no
        // duration.
        if (ocrTimer != null) {
            ocrTimer.end();
            totalOcrTimings += ocrTimer.duration();
        }
        ocrTimer = null;
    }

    /**
     * Gets current number of processed camera frames.
     *
     * @return Frame count of processed camera frames.
     */
    int frameCount() {
        return frameCount;
    }

    /**
     * Increments number of processed frames.
     */
    public void incrementFrameCount() {
        frameCount++;
    }

    /**
     * Resets all values back to initial state.
     */
    public void reset() {
        frameCount = 0;
        // A fresh StatsResults replaces the old one. start() must run again before duration()
        // reflects a new run.
        stats = StatsResults.create();

        ocrTimingCount = 0;
        totalOcrTimings = 0L;
    }

    @Override
    public void start() {
        stats.start();
    }

    /**
     * Starts OCR timer for each scanned frame.
     */
    public void startOcrTimer() {
        // One timer object is reused across frames and only restarted. Each start increments the
        // timing count.
        if (ocrTimer == null) {
            ocrTimer = new StatsResults();
        }
        ocrTimingCount++;
        ocrTimer.start();
    }

    @Override
    public void stop() {
        stats.end();
    }

    @Override
    public String toString() {
        return "SummaryStats{" +
                "frameCount=" + frameCount +
                ", stats=" + stats +
                ", totalOcrTimings=" + totalOcrTimings +
                ", ocrTimingCount=" + ocrTimingCount +
                '}';
    }
}
