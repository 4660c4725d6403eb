/*
 * Holds one receipt image record as Gson reads it from a service response. Each field is filled
 * from the JSON key in its @SerializedName, and toString is the only place the shown code reads
 * the values.
 */
package com.microblink.internal.services.receipt;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/** Service response POJO for receipt Image. */
@SuppressWarnings({
  "unused",
  "NullableProblems",
  "NotNullFieldNotInitialized",
  "RedundantSuppression"
})
public final class Image {

  @SerializedName("blink_receipt_id")
  private String blinkReceiptId;

  @SerializedName("banner_id")
  private String bannerId;

  // This is a primitive float, so it stays 0 when the JSON key is absent.
  @SerializedName("confidence")
  private float confidence;

  @SerializedName("created_at")
  private String createdAt;

  @SerializedName("id")
  private long id;

  @SerializedName("index")
  private int index;

  @SerializedName("receipt_id")
  private String receiptId;

  @SerializedName("updated_at")
  private String updatedAt;

  @SerializedName("image_url")
  private String url;

  @NonNull
  @Override
  public String toString() {
    // Prints every field and wraps string fields in single quotes, so a null string shows as
    // 'null'.
    return "Image{"
        + "id="
        + id
        + ", receiptId='"
        + receiptId
        + '\''
        + ", url='"
        + url
        + '\''
        + ", bannerId='"
        + bannerId
        + '\''
        + ", createdAt='"
        + createdAt
        + '\''
        + ", updatedAt='"
        + updatedAt
        + '\''
        + ", index="
        + index
        + ", confidence="
        + confidence
        + ", blinkReceiptId='"
        + blinkReceiptId
        + '\''
        + '}';
  }
}
