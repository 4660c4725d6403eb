/*
 * Collects per-session scan statistics: an overall timer delegated to a StatsResults, a frame
 * counter, and a running sum and count of OCR timings from which an integer average is derived.
 * The constructor uses reset to set up the same starting values.
 */
package com.microblink.internal.services.receipt.summary;

import com.microblink.StatsResults;

final public class SummaryStats implements StatsTimer {
    private int frameCount;
    private StatsResults stats;
    private long totalOcrTimings;
    private int ocrTimingCount;
    private StatsResults ocrTimer;

    public void reset(){
        frameCount = 0;
        stats = new StatsResults();
        ocrTimingCount = 0;
        totalOcrTimings = 0;
    }


    public SummaryStats(){
        reset();
    }

    /**
     * Integer division truncates, so totals of 250 over 3 timings give 83; with no timings it
     * returns 0 instead of dividing by zero.
     */
    long averageOcrTime(){
        return ocrTimingCount != 0
                ? (totalOcrTimings / ocrTimingCount)
                : 0;
    }

    @Override
    public long duration() {
        return stats.duration();
    }


    public void endOcrTimer(){
        if(ocrTimer != null){
            ocrTimer.end();
            totalOcrTimings += ocrTimer.duration();
        }

        // Dropping the timer makes the next startOcrTimer create a fresh one.
        ocrTimer = null;
    }

    int frameCount(){
        return frameCount;
    }

    public void incrementFrameCount(){
        frameCount++;
    }

    @Override
    public void start() {
        stats.start();
    }

    public void startOcrTimer(){
        if(ocrTimer == null){
            ocrTimer = new StatsResults();
        }

        ocrTimingCount++;
        ocrTimer.start();
    }

    @Override
    public void stop() {
        stats.end();
    }

    @Override public String toString() {
        return "SummaryStats{" + "frameCount=" + frameCount + ", stats=" + stats
                + ", totalOcrTimings=" + totalOcrTimings + ", ocrTimingCount=" + ocrTimingCount
                + '}';
    }

}
