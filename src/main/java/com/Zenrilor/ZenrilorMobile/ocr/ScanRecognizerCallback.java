/*
 * Collects the raw OCR text streamed by the BlinkReceipt camera recognizer and forwards completion
 * or failure to an optional ScanHandler. Each OcrRawResult that carries text replaces rawText.
 * When recognition finishes, that text is filed in a static map under the scan's blinkReceiptId
 * and then cleared, so getRawTextForScanResults can later find it from the ScanResults alone,
 * through any instance. Both exception callbacks go to onScanFailed, and the other camera events
 * do nothing.
 */
package com.Zenrilor.ZenrilorMobile.ocr;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.CameraRecognizerCallback;
import com.microblink.Media;
import com.microblink.OcrRawResult;
import com.microblink.RecognizerResult;
import com.microblink.core.ScanResults;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ScanRecognizerCallback implements CameraRecognizerCallback, Parcelable {
    public interface ScanHandler {
        void onScanComplete(@NonNull Pair<ScanResults, Media> result);

        void onScanFailed(@NonNull Throwable t);
    }

    @Nullable
    public static String getRawTextForScanResults(ScanResults scanResults) {
        return textData.get(scanResults.blinkReceiptId());
    }

    /**
     * Not parceled, so a callback rebuilt from a Parcel has no handler until one is assigned
     * again; while none is set, completions and failures reach nobody, though the raw text is
     * still stored.
     */
    @Nullable
    public ScanHandler savedReceiptScanHandler = null;

    /**
     * Shared by all instances and keyed by blinkReceiptId; a later scan with the same id
     * overwrites the earlier text.
     */
    private static final Map<String, String> textData = new HashMap<>();

    private String rawText;

    @Override
    public void onConfirmPicture(@NonNull File file) {
        //no-op
    }

    @Override
    public void onException(@NonNull Throwable t) {
        if (savedReceiptScanHandler != null) {
            savedReceiptScanHandler.onScanFailed(t);
        }
    }

    @Override
    public void onPermissionDenied() {
        //no-op
    }

    @Override
    public void onPreviewStarted() {
        //no-op
    }

    @Override
    public void onPreviewStopped() {
        //no-op
    }

    @Override
    public void onRecognizerDone(@NonNull ScanResults scanResults, @NonNull Media media) {
        // Stores the text before notifying, so the handler can already look it up; clearing it
        // afterwards keeps one scan's text from carrying over into the next.
        textData.put(scanResults.blinkReceiptId(), rawText);
        rawText = null;
        if (savedReceiptScanHandler != null) {
            savedReceiptScanHandler.onScanComplete(new Pair<>(scanResults, media));
        }
    }

    @Override
    public void onRecognizerException(@NonNull Throwable t) {
        if (savedReceiptScanHandler != null) {
            savedReceiptScanHandler.onScanFailed(t);
        }
    }

    @Override
    public void onRecognizerResultsChanged(@NonNull RecognizerResult recognizerResult) {
        if (recognizerResult instanceof OcrRawResult) {
            OcrRawResult ocrRawResult = (OcrRawResult) recognizerResult;
            // A null result keeps the last text seen instead of erasing it.
            if (ocrRawResult.result() != null) {
                rawText = ocrRawResult.result();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the in-progress rawText is written, and the private constructor restores it on
        // read.
        parcel.writeString(rawText);
    }

    public ScanRecognizerCallback() {
        this(null);
    }

    private ScanRecognizerCallback(String text) {
        this.rawText = text;
    }

    public static final Creator<ScanRecognizerCallback> CREATOR = new Creator<ScanRecognizerCallback>() {
        @Override
        public ScanRecognizerCallback createFromParcel(Parcel parcel) {
            String rawText = parcel.readString();
            return new ScanRecognizerCallback(rawText);
        }

        @Override
        public ScanRecognizerCallback[] newArray(int size) {
            return new ScanRecognizerCallback[size];
        }
    };
}
