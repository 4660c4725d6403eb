/*
 * Holds the outcome of one edge detection as a state, a content percent, top and bottom edge
 * flags, a pixel rectangle and an optional fractional rectangle. FrameHandler1080 receives one
 * from the processor and passes it to the listener's onEdgeDetectionResults.
 */
package com.microblink;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EdgeDetectionResult implements RecognizerResult {

    @NonNull
    private final EdgeDetectionState state;

    private final float contentPercent;
    private final boolean foundBottomEdge;
    private final boolean foundTopEdge;

    @NonNull
    private final RectF edges;
    /**
     * May be null, so callers must check before using it.
     */
    @Nullable
    private final RectF edgesToPercentage;

    /**
     * foundTopEdge comes before foundBottomEdge in the parameter list, the reverse of the field
     * order; both are plain booleans, so swapped arguments still compile.
     */
    public EdgeDetectionResult(@NonNull EdgeDetectionState state, @NonNull RectF edges,
                               @Nullable RectF edgesToPercentage, float contentPercent, boolean foundTopEdge, boolean foundBottomEdge) {
        this.state = state;
        this.contentPercent = contentPercent;
        this.foundBottomEdge = foundBottomEdge;
        this.foundTopEdge = foundTopEdge;
        this.edges = edges;
        this.edgesToPercentage = edgesToPercentage;
    }

    public float contentPercent() {
        return contentPercent;
    }

    @NonNull
    public RectF edges() {
        return edges;
    }

    @Nullable
    public RectF edgesToPercentage() {
        return edgesToPercentage;
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    @NonNull
    public EdgeDetectionState state() {
        return state;
    }

    @NonNull
    @Override
    public String toString() {
        return "EdgeDetectionResult{" +
                "state=" + state +
                ", contentPercent=" + contentPercent +
                ", foundBottomEdge=" + foundBottomEdge +
                ", foundTopEdge=" + foundTopEdge +
                ", edges=" + edges +
                ", edgesToPercentage=" + edgesToPercentage +
                '}';
    }
}
