/*
 * Maps a list of OCR products to Products one by one through a ProductMapper built from the scan
 * options and the optional pluResults, with this mapper passed in as well. Null entries are
 * skipped, so the output can be shorter than the input, and a null or empty input gives an empty
 * list.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.ScanOptions;
import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;

import java.util.List;

public final class OcrToProductMapper implements Mapper<List<Product>, List<OcrProduct>> {

    private final ProductMapper mapper;

    public OcrToProductMapper(@NonNull ScanOptions scanOptions) {
        this(scanOptions, null);
    }

    public OcrToProductMapper(@NonNull ScanOptions scanOptions, @Nullable List<Product> pluResults) {
        mapper = new ProductMapper(scanOptions, pluResults, this);
    }

    @Override
    @NonNull
    public List<Product> transform(@NonNull List<OcrProduct> ocrProducts) {
        List<Product> products = CollectionUtils.newArrayList(new Product[0]);
        if (!CollectionUtils.isNullOrEmpty(ocrProducts)) {
            for (OcrProduct ocrProduct : ocrProducts) {
                if (ocrProduct != null) {
                    // Output order follows input order.
                    products.add(mapper.transform(ocrProduct));
                }
            }
        }
        return products;
    }
}
