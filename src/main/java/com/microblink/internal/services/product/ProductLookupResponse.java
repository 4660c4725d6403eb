/*
 * Wraps a product lookup reply: the list under results, parsed by Gson, or the throwable when the
 * request failed.
 */
package com.microblink.internal.services.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.services.ServiceResponse;

import java.util.List;

public final class ProductLookupResponse extends ServiceResponse {
    @SerializedName("results")
    private List<ProductResult> products;
    @Nullable
    private Throwable throwable;

    /**
     * Used for replies where nothing was found; products stays null.
     */
    public ProductLookupResponse() {
    }

    /**
     * Failure result: it carries the error and no products.
     */
    public ProductLookupResponse(@Nullable Throwable t) {
        this.throwable = t;
    }

    @Nullable
    public List<ProductResult> products() {
        return products;
    }

    @Nullable
    public Throwable throwable() {
        return throwable;
    }

    @NonNull
    @Override
    public String toString() {
        return "ProductLookupResponse{" +
                "products=" + products +
                ", throwable=" + throwable +
                '}';
    }
}
