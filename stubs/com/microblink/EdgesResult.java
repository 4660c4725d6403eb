// Stand-in for the BlinkReceipt SDK's EdgesResult: a frame cropped to its detected edges.
package com.microblink;

import android.graphics.Bitmap;

public final class EdgesResult {
    public final Bitmap bitmap;
    public final EdgeDetection edges;
    public final Object stats;

    public EdgesResult(Bitmap bitmap, EdgeDetection edges, Object stats) {
        this.bitmap = bitmap;
        this.edges = edges;
        this.stats = stats;
    }
}
