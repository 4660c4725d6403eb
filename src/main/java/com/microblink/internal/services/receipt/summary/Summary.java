/*
 * Holds one receipt summary that Gson fills from a JSON object, with each field bound to a
 * snake_case key by its SerializedName annotation. There are no accessors, so the parsed values
 * can be read only through toString.
 */
package com.microblink.internal.services.receipt.summary;

import com.google.gson.annotations.SerializedName;

public final class Summary {
    @SerializedName("id")
    private String id;
    @SerializedName("banner_id")
    private int bannerId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("purchased_date")
    private String purchasedDate;
    @SerializedName("purchased_time")
    private String purchasedTime;
    @SerializedName("product_count")
    private int productCount;
    @SerializedName("register_id")
    private String registerId;
    @SerializedName("blink_receipt_id")
    private String blinkReceiptId;
    @SerializedName("cashier_id")
    private String cashierId;
    @SerializedName("frame_count")
    private String frameCount;

    @Override
    public String toString() {
        // Strings are printed in single quotes and numbers bare; frameCount is a String but is
        // printed without quotes.
        return "Summary{" +
                "id='" + id + '\'' +
                ", bannerId=" + bannerId +
                ", deviceId='" + deviceId + '\'' +
                ", purchasedDate='" + purchasedDate + '\'' +
                ", purchasedTime='" + purchasedTime + '\'' +
                ", productCount=" + productCount +
                ", registerId='" + registerId + '\'' +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", cashierId='" + cashierId + '\'' +
                ", frameCount=" + frameCount +
                '}';
    }
}
