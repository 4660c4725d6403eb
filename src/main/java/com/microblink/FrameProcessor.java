/*
 * Turns a raw camera bitmap into a frame ready for recognition in two steps. The orientation
 * processor rotates the bitmap first. The resolution processor then resizes the rotated bitmap.
 * The result pairs the resized bitmap with the orientation that the rotation step reported.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.internal.ImageResolutionProcessor;
import com.microblink.internal.OrientationProcessor;
import com.microblink.internal.Sdk;

import org.jetbrains.annotations.TestOnly;

/**
 * Processes the image to change orientation and adjust it to the required resolution
 */
public class FrameProcessor {

	@NonNull
	private final ImageResolutionProcessor imageResolutionProcessor;
	@NonNull
	private final OrientationProcessor orientationProcessor;

	@TestOnly
	public FrameProcessor(
			@NonNull ImageResolutionProcessor imageResolutionProcessor,
			@NonNull OrientationProcessor orientationProcessor) {
		this.imageResolutionProcessor = imageResolutionProcessor;
		this.orientationProcessor = orientationProcessor;
	}

	/**
	 * Builds its own helpers, and only the resolution processor needs the sdk.
	 */
	public FrameProcessor(@NonNull Sdk sdk) {
		this.imageResolutionProcessor = new ImageResolutionProcessor(sdk);
		this.orientationProcessor = new OrientationProcessor();
	}

	@WorkerThread
	public CameraFrameResult processFrame(
			@NonNull Bitmap bitmap,
			@Nullable CameraOrientation cameraOrientation) {
		CameraFrameResult cfr = orientationProcessor.orientBitmap(bitmap, cameraOrientation);
		// Resizing works on the already rotated bitmap, so its width and height are measured after
		// rotation.
		bitmap = imageResolutionProcessor.processImage(cfr.bitmap());
		return new CameraFrameResult(bitmap, cfr.orientation());
	}

}
