/*
 * Mutable holder for one frame's filter outcome: whether it shows a screen, is blurry or is a
 * receipt, plus an optional edge detection; callers set the public fields directly.
 */
package com.microblink.internal;

import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;

public final class FilterResults {

    public boolean screen;
    public boolean blurry;
    public boolean receipt;
    @Nullable
    public EdgeDetection edges;

    @Override
    public String toString() {
        return "FilterResults{" +
                "screen=" + screen +
                ", blurry=" + blurry +
                ", receipt=" + receipt +
                ", edges=" + edges +
                '}';
    }
}
