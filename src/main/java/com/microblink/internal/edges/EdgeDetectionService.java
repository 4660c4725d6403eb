/*
 * Declares the edge detection operations on a bitmap: full detection with a cropped result,
 * converting a detection to a rectangle, and raw detection.
 */
package com.microblink.internal.edges;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.EdgesResult;

interface EdgeDetectionService {
    @Nullable
    EdgesResult edges(@NonNull Bitmap bitmap);

    @NonNull
    Rect edgesToRect(@NonNull EdgeDetection edgeDetection, @NonNull Bitmap bitmap);

    @Nullable
    EdgeDetection find(@NonNull Bitmap bitmap);
}
