/*
 * Describes one captured image for recognition: its bitmap with blur score, creation time, frame
 * id, orientation and StatsTimer timing; edge detection may be unset and can be attached later
 * through the setter.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.services.summary.StatsTimer;

public interface BitmapResult extends StatsTimer, RecognizerResult {
    @NonNull Bitmap bitmap();

    int blurScore();

    long creationDateTime();

    @Nullable EdgeDetection edgeDetection();

    void edgeDetection(@NonNull EdgeDetection edgeDetection);

    long frameId();

    @NonNull CameraOrientation orientation();
}
