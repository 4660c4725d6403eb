/*
 * Gson-bound reply to an image upload; it adds the receipt_image object, parsed as an Image, to
 * the fields it inherits from ServiceResponse.
 */
package com.microblink.internal.services.receipt.summary;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.services.ServiceResponse;
import com.microblink.internal.services.receipt.Image;

public final class SummaryMediaResponse extends ServiceResponse {
    @SerializedName("receipt_image")
    private Image image;

    @Override
    public String toString() {
        return "SummaryMediaResponse{" +
                "image=" + image +
                '}';
    }
}
