/*
 * Saves a confirmed capture to disk on a background thread and hands the file to the callback.
 * doInBackground copies the bitmap and builds a file name from the receipt id, the bitmap size,
 * the blur score and the frame characteristics. It then writes the copy to the captured directory.
 * onPostExecute passes a non-null file to onConfirmPicture. Cancellation or any failure produces
 * null, and then the callback is not called.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.microblink.internal.BitmapUtils;
import com.microblink.internal.DiskUtils;
import com.microblink.internal.Logger;

import java.io.File;

class ConfirmPictureTask extends AsyncTask<BitmapResult, Void, File> {

    /**
     * Joined to the receipt id with an underscore, so receipt id abc gives the base name
     * abc_captured.
     */
    private static final String CAPTURED_PREFIX = "captured";
    private static final String TAG = "ConfirmPictureTask";
    @NonNull
    private final CameraRecognizerCallback callback;
    @SuppressLint("StaticFieldLeak")
    @NonNull
    private final Context context;
    @NonNull
    private final ScanOptions options;
    @NonNull
    private final String receiptId;

    ConfirmPictureTask(@NonNull Context context,
                       @NonNull String receiptId,
                       @NonNull ScanOptions options,
                       @NonNull CameraRecognizerCallback callback) {
        this.callback = callback;
        this.options = options;
        this.receiptId = receiptId;

        // using application context to prevent memory leak through activity context
        this.context = context.getApplicationContext();
    }

    @Override
    protected File doInBackground(BitmapResult... params) {
        try {
            if (isCancelled()) {
                Logger.w(TAG, "thread has been cancelled.");
                return null;
            }

            // Only the first argument is used. An empty array throws here, and the catch below
            // turns that into a null result.
            final BitmapResult bitmapResult = params[0];
            final Bitmap bitmapCopy;

            // A TakePictureResult is saved from its high-resolution bitmap, not the preview copy
            // that the other results give.
            if (bitmapResult instanceof TakePictureResult) {
                Bitmap highResBitmap = ((TakePictureResult) bitmapResult).highResBitmap();
                bitmapCopy = BitmapUtils.copy(highResBitmap, false);
            } else {
                bitmapCopy = bitmapResult.copy();
            }

            final FrameCharacteristics frameCharacteristics = options.frameCharacteristics();
            final String name = DiskUtils.createName(
                    receiptId + "_" + CAPTURED_PREFIX,
                    bitmapCopy.getWidth(),
                    bitmapCopy.getHeight(),
                    bitmapResult.blurScore(),
                    frameCharacteristics);

            return DiskUtils.writeToDisk(
                    context,
                    name,
                    "/microblink/captured",
                    bitmapCopy,
                    frameCharacteristics
            );
        } catch (Exception e) {
            // Every failure, including a null bitmap or a failed write, is logged and becomes a
            // null result.
            Logger.e(TAG, e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // A null file means cancellation or failure. In that case no callback fires, so the caller
        // is not notified.
        if (file != null) {
            callback.onConfirmPicture(file);
        }
    }
}
