/*
 * Gson-bound reply to a summary request: the receipt object becomes a Summary and the
 * product_receipts array becomes a list of Product. toString prints both.
 */
package com.microblink.internal.services.receipt.summary;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.services.ServiceResponse;
import com.microblink.internal.services.receipt.Product;

import java.util.List;

public final class SummaryResponse extends ServiceResponse {
    @SerializedName("receipt")
    private Summary summary;
    @SerializedName("product_receipts")
    private List<Product> products;

    @Override
    public String toString() {
        return "SummaryResponse{" +
                "summary=" + summary +
                ", products=" + products +
                '}';
    }
}
