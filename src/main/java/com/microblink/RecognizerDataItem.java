/*
 * Holds one bitmap and its receipt id together with per-frame settings for the recognizer
 * handlers. The id and bitmap are fixed at construction. Every other field starts at a default and
 * is changed through setters that return the same instance, so calls can be chained. Same-named
 * no-argument methods read the values back.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Retailer;

import java.util.List;
import java.util.Objects;

/**
 * A data item that is passed down to the internal recognizer handlers
 */
@SuppressWarnings("unused")
public final class RecognizerDataItem {
    private String countryCode;
    private boolean ocrCorrections = false;
    private boolean invertedOcr = false;
    private int retailerId;
    /**
     * Required at construction. The constructor throws NullPointerException for a null id, so the
     * getter never returns null.
     */
    private final String blinkReceiptId;
    @NonNull private final Bitmap bitmap;
    private int frameIndex;
    /**
     * Starts as the unknown retailer's banner id until bannerId(int) replaces it. retailerId and
     * frameIndex have no such default and start at zero.
     */
    private int bannerId = Retailer.UNKNOWN.bannerId();
    /**
     * Rows of string cells. It stays null unless csv(List) is called, and the setter stores the
     * reference it is given.
     */
    private List<List<String>> csv;

    public RecognizerDataItem(@NonNull String blinkReceiptId, @NonNull Bitmap bitmap) {
        Objects.requireNonNull(blinkReceiptId);
        this.blinkReceiptId = blinkReceiptId;
        this.bitmap = bitmap;
    }

    public int bannerId() {
        return bannerId;
    }

    @NonNull
    public Bitmap bitmap() {
        return bitmap;
    }

    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @NonNull
    public RecognizerDataItem countryCode(@Nullable String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    @NonNull
    public RecognizerDataItem csv(@Nullable List<List<String>> csv) {
        this.csv = csv;
        return this;
    }

    public int frameIndex() {
        return frameIndex;
    }

    @NonNull
    public RecognizerDataItem invertedOcr(boolean invertedOcr) {
        this.invertedOcr = invertedOcr;
        return this;
    }

    @NonNull
    public RecognizerDataItem ocrCorrections(boolean ocrCorrections) {
        this.ocrCorrections = ocrCorrections;
        return this;
    }

    public int retailerId() {
        return retailerId;
    }

    @Override
    public String toString() {
        // Builds the text from every field, including the bitmap's own toString and null for an
        // unset country code or csv.
        return "RecognizerDataItem{" +
                "retailerId=" + retailerId +
                ", ocrCorrections=" + ocrCorrections +
                ", invertedOcr=" + invertedOcr +
                ", bitmap=" + bitmap +
                ", countryCode='" + countryCode + '\'' +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", frameIndex=" + frameIndex +
                ", bannerId=" + bannerId +
                ", csv=" + csv +
                '}';
    }

    @NonNull
    public RecognizerDataItem bannerId(int bannerId) {
        this.bannerId = bannerId;
        return this;
    }

    @Nullable
    public String countryCode() {
        return countryCode;
    }

    @Nullable
    public List<List<String>> csv() {
        return csv;
    }

    @NonNull
    public RecognizerDataItem frameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
        return this;
    }

    public boolean invertedOcr() {
        return this.invertedOcr;
    }

    /**
     * Package-private, unlike the other getters, so only code in this package can read this flag.
     */
    boolean ocrCorrections() {
        return this.ocrCorrections;
    }

    @NonNull
    public RecognizerDataItem retailerId(int retailerId) {
        this.retailerId = retailerId;
        return this;
    }

}
