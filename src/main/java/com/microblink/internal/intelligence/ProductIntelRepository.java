/*
 * Gives callers one entry point for product intelligence: it builds a ProductIntelServiceImpl from
 * the scan options and the application context, then forwards both calls to it unchanged.
 */
package com.microblink.internal.intelligence;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Product;
import com.microblink.ScanOptions;
import com.microblink.internal.OcrProduct;

import java.util.List;

public final class ProductIntelRepository {

    private ProductIntelService service;

    public ProductIntelRepository(
            @NonNull ScanOptions options,
            @NonNull Context context
    ) {
        // Passing the application context keeps a short-lived context, such as an Activity, from
        // being held by the service.
        this.service = new ProductIntelServiceImpl(options, context.getApplicationContext());
    }

    @Nullable
    public ProductIntelKey parse(
            @NonNull String code
    ) {
        return service.parse(code);
    }

    @NonNull
    public List<Product> products(
            @Nullable List<OcrProduct> products,
            int screenWidthPx,
            @Nullable String countryCode
    ) {
        return service.products(products, screenWidthPx, countryCode);
    }
}
