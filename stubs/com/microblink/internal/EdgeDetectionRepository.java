// Stand-in for the BlinkReceipt SDK's EdgeDetectionRepository: edges of a frame, from the engine (none on this host).
package com.microblink.internal;

import android.graphics.Bitmap;
import com.microblink.EdgeDetection;

public final class EdgeDetectionRepository {
    private final Sdk sdk;

    public EdgeDetectionRepository(Sdk sdk) {
        this.sdk = sdk;
    }

    public EdgeDetection detectEdges(Bitmap bitmap) {
        return sdk.detectEdges(bitmap);
    }
}
