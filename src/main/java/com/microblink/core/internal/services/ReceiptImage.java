package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * One stored frame of a receipt as Gson fills it. Absent numeric keys read as 0 and absent strings
 * as null.
 */
public final class ReceiptImage {

    @SerializedName("id")
    private long id;

    /**
     * Held as a string here, while ReceiptProduct holds its receipt_id as a long. Comparing the
     * two needs a conversion.
     */
    @SerializedName("receipt_id")
    private String receiptId;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("index")
    private int index;

    /**
     * Both timestamps stay as the server's strings and are never parsed here.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * Primitive float, so a missing confidence reads as 0.0 rather than null.
     */
    @SerializedName("confidence")
    private float confidence;

    @SerializedName("blink_receipt_id")
    private String blinkReceiptId;

    /**
     * @return The service's identifier for corresponding receipt.
     */
    @Nullable
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    /**
     * @return The confidence of the frame
     */
    public float confidence() {
        return confidence;
    }

    /**
     * @return A date string to specify time image was created
     */
    @Nullable
    public String createdAt() {
        return createdAt;
    }

    /**
     * @return An unique id of the receipt image
     */
    public long id() {
        return id;
    }

    /**
     * @return A URL linking to the image
     */
    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    /**
     * @return The position of the image
     */
    public int index() {
        return index;
    }

    /**
     * @return An unique id to the receipt from which the image is taken from
     */
    @Nullable
    public String receiptId() {
        return receiptId;
    }

    @Override
    public String toString() {
        return "ReceiptImage{" +
                "id=" + id +
                ", receiptId='" + receiptId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", index=" + index +
                ", updatedAt='" + updatedAt + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", confidence=" + confidence +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                '}';
    }

    /**
     * @return A date string to specify time image data was edited at
     */
    @Nullable
    public String updatedAt() {
        return updatedAt;
    }
}
