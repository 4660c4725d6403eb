// Stand-in for the BlinkReceipt SDK's EdgeDetectionProcessor.
// Applies the edge detection settings — which frames to examine, whether the receipt fills enough of the frame, and
// when consecutive frames reach their limits.
package com.microblink.internal;

import com.microblink.EdgeDetection;
import com.microblink.EdgeDetectionConfiguration;
import com.microblink.EdgeDetectionResult;
import com.microblink.EdgeDetectionState;

public final class EdgeDetectionProcessor {
    private final EdgeDetectionConfiguration configuration;
    private int frameCount;
    private int aboveCount;
    private int belowCount;

    public EdgeDetectionProcessor(EdgeDetectionConfiguration configuration) {
        this.configuration = configuration;
    }

    public int minimumEdgeBlurScore() { return configuration.minimumBlurScore(); }

    public synchronized void incrementFrameCount() { frameCount++; }

    /** Every frameFrequency-th frame is examined. */
    public synchronized boolean isNthFrame() {
        int frequency = Math.max(1, configuration.frameFrequency());
        return frameCount % frequency == 0;
    }

    public boolean shouldRunEdgeDetection() {
        return (configuration.beginEdgesImmediately() || frameCount > 0) && isNthFrame();
    }

    public synchronized boolean aboveThresholdCountAtLimit() {
        return aboveCount >= configuration.framesAboveThresholdLimit();
    }

    public synchronized EdgeDetectionResult process(EdgeDetection edges, int width, int height) {
        int state;
        if (!edges.noEdgesFound && edges.contentPercent >= configuration.edgeContentThreshold()) {
            aboveCount++;
            belowCount = 0;
            state = aboveCount >= configuration.framesAboveThresholdLimit()
                    ? EdgeDetectionState.CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED : EdgeDetectionState.ABOVE_THRESHOLD;
        } else {
            belowCount++;
            aboveCount = 0;
            state = belowCount >= configuration.framesWithNoEdgesLimit()
                    ? EdgeDetectionState.CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED : EdgeDetectionState.BELOW_THRESHOLD;
        }
        return new EdgeDetectionResult(new EdgeDetectionState(state), edges.rectangle(), edges.rectangleAsPercentange(width, height),
                edges.contentPercent, edges.foundTopEdge, edges.foundBottomEdge);
    }
}
