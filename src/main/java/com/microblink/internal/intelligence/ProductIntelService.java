/*
 * Contract for turning a pipe-separated key string into a ProductIntelKey and for mapping OCR
 * products to SDK Product objects.
 */
package com.microblink.internal.intelligence;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Product;
import com.microblink.internal.OcrProduct;

import java.util.List;

public interface ProductIntelService {

    @Nullable ProductIntelKey parse(@NonNull String code);
    @NonNull List<Product> products(@Nullable List<OcrProduct> products, int screenWidthPx, @Nullable String countryCode);
}
