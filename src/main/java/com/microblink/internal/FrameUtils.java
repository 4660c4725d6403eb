/*
 * Writes Bitmaps to disk as compressed images, and names, locates and deletes those frame files.
 * capture chooses between the app's internal and external files directories from the
 * characteristics. internal always writes JPEG at quality 100 into the internal remote-capture
 * directory, the same directory deleteFilesById scans. Both writers open the target with an
 * appending sink and return the file only if it then exists as a regular file.
 */
package com.microblink.internal;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.FrameCharacteristics;
import com.microblink.core.Timberland;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

public final class FrameUtils {
    public static final String CAPTURED = "captured";
    public static final String DIRECT = "direct";
    public static final String CAPTURED_DIRECTORY = "/microblink/captured";
    private static final String CATPURED_INTERNAL_DIRECTORY = "/microblink/internal/captured";
    private static final String CATPURED_INTERNAL_RETRY_DIRECTORY = "/microblink/internal/retry";

    private FrameUtils() {
        // Throwing here also blocks reflective instantiation of this static-only class.
        throw new InstantiationError("constructor can't be called!");
    }

    @Nullable
    public static File capture(@NonNull final Context context,
                               @NonNull final String id,
                               @NonNull final String capturedFrameDirectory,
                               @NonNull final Bitmap frame,
                               @NonNull final FrameCharacteristics characteristics
    ) throws IOException {
        File destination = new File(context.getFilesDir(), capturedFrameDirectory);
        if (characteristics.externalStorage()) {
            // getExternalFilesDir returns null when external storage is unavailable, and the next
            // check turns that into a null result.
            destination = context.getExternalFilesDir(capturedFrameDirectory);
        }

        if (destination == null) {
            return null;
        }

        // The mkdirs result is not checked; if the directory cannot be created, opening the sink
        // fails with an IOException.
        destination.mkdirs();

        if (characteristics.externalStorage()) {
            new File(destination.getAbsolutePath(), ".nomedia").mkdir();
        }

        final File frameFile = new File(destination.getAbsolutePath(), id);
        // appendingSink adds to an existing file of the same name instead of replacing it. Names
        // built by fileName include nanoTime and so differ on each call.
        final BufferedSink sink = Okio.buffer(Okio.appendingSink(frameFile));
        try {
            frame.compress(characteristics.compressFormat(), characteristics.compressionQuality(), sink.outputStream());
            sink.flush();
        } finally {
            // Closing in finally releases the file even when compress throws; the exception still
            // reaches the caller.
            sink.close();
        }
        return frameFile.isFile() && frameFile.exists() ? frameFile : null;
    }

    public static void deleteFilesById(
            @NonNull final Context context,
            @NonNull final String receiptId
    ) {
        Timberland.d("Delete Frames containing id: " + receiptId);
        final File directory = new File(context.getFilesDir(), CATPURED_INTERNAL_DIRECTORY);
        final File[] staleFrames = directory.listFiles(
                (dir, name) -> {
                    Timberland.d("Check frame: " + name + " in " + dir.getAbsolutePath());
                    // This is a substring match: id 12 also selects a frame named r123_..., so an
                    // id contained in another id removes that id's frames too.
                    return name.contains(receiptId);
                });


        // listFiles gives null when the directory is missing or unreadable; both that case and an
        // empty result end here with nothing deleted.
        if (staleFrames == null || staleFrames.length <= 0) {
            Timberland.d("No frames found with id: " + receiptId);
            return;
        }

        for (final File staleFrame : staleFrames) {
            if (staleFrame != null) {
                // A failed delete is only logged, and the loop carries on with the remaining
                // files.
                final boolean deleted = staleFrame.delete();
                Timberland.d("Frame " + staleFrame.getName() + " deleted: " + deleted);
            }
        }
    }

    @NonNull
    public static File externalCaptureDirectory(@NonNull final Context context) {
        return context.getExternalFilesDir(FrameUtils.CAPTURED_DIRECTORY);
    }

    @NonNull
    public static String fileName(@NonNull final String merchant,
                                  @NonNull final String busSiness,
                                  @NonNull final String imageType,
                                  final int width,
                                  final int height,
                                  final int blurScore
    ) {
        // Example: merchant m, busSiness b, blurScore 40, width 720, height 1280 and imageType
        // .jpg give m_b_<nanoTime>_40_720_1280.jpg. imageType is appended with no separator, and
        // here the blur score comes before the size, unlike in FrameDescriptor names.
        return merchant +
                "_" +
                busSiness +
                "_" +
                System.nanoTime() + "_" +
                blurScore + "_" +
                width + "_" +
                height +
                imageType;
    }

    @Nullable
    public static File internal(
            @NonNull Context context,
            @NonNull String frameFileName,
            @NonNull Bitmap remoteFrame
    ) throws IOException {
        final File destination = FrameUtils.internalRemoteCaptureDirectory(context);
        destination.mkdirs();

        final File frameFile = new File(destination.getAbsolutePath(), frameFileName);
        final BufferedSink sink = Okio.buffer(Okio.appendingSink(frameFile));
        try {
            remoteFrame.compress(Bitmap.CompressFormat.JPEG, 100, sink.outputStream());
            sink.flush();
        } finally {
            sink.close();
        }

        Timberland.d("Writing frame: " + frameFile.getAbsolutePath() + " to disk");
        return frameFile.isFile() && frameFile.exists() ? frameFile : null;
    }

    @NonNull
    public static File internalCaptureDirectory(@NonNull final Context context) {
        return new File(context.getFilesDir(), FrameUtils.CAPTURED_DIRECTORY);
    }

    @NonNull
    public static File internalRemoteCaptureDirectory(@NonNull final Context context) {
        return new File(context.getFilesDir(), FrameUtils.CATPURED_INTERNAL_DIRECTORY);
    }

    @NonNull
    public static File retryDirectory(@NonNull final Context context) {
        return new File(context.getFilesDir(), FrameUtils.CATPURED_INTERNAL_RETRY_DIRECTORY);
    }
}
