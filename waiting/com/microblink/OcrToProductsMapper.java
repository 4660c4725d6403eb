/*
 * Picks the products the recognizer's detector found whose OCR source is in the given set and
 * returns them ordered by line. Voided products are dropped unless ScanOptions asks for them, and
 * sensitive summaries are dropped when the options turn on sensitive filtering. A missing detector
 * gives an empty result. An exception is logged, and the products gathered up to that point are
 * returned.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.internal.Logger;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

final class OcrToProductsMapper implements EntityMapper<List<Product>, Set<OcrProduct>> {

    private static final String     TAG = "OcrToProductsMapper";
    @NonNull
    private ScanOptions options;


    OcrToProductsMapper(@NonNull final ScanOptions args) {
        options = args;
    }

    private static int compareByLine(final Product p1, final Product p2) {
        return p1.line() - p2.line();
    }

    @NonNull
    @Override
    public List<Product> transform(@NonNull final Set<OcrProduct> entity) {
        final List<Product> products = new ArrayList<>();
        try {
            List<ProductSummary> summaries;
            final ProductDetector detector   = Recognizer.getInstance().detector();
            if (detector != null)
                summaries = detector.foundProducts();
            else
                summaries = new ArrayList<>();

            final boolean       hasVoided    = options.returnVoidedProducts();
            if (!Utility.isNullOrEmpty(summaries)) {
                for (final ProductSummary each : summaries) {
                    if (each != null) {
                        Product product = each.product();
                        // Only interested in eligible products.
                        if (product != null && entity.contains(each.ocrProduct())) {
                            if (!product.voided() || hasVoided) {
                                // Both the option and the summary must be sensitive for the
                                // product to be excluded. The exclusion is logged at debug level.
                                if (options.sensitive() && each.sensitive()) {
                                    Logger.d(TAG, "Summary ".concat(each.toString())
                                                            .concat(" has been excluded due to sensitive"));
                                    continue;
                                }
                                products.add(product);
                            }
                        }
                    }
                }
            }

            if (!Utility.isNullOrEmpty(products)) {
                try {
                    // If sorting throws, the error is logged, and the list may be left unsorted or
                    // only partly sorted.
                    Collections.sort(products, (p1, p2) -> compareByLine(p1, p2));
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
            }
        } catch (Exception e) {
            // The list built before the failure is still returned, so the result may be partial.
            Logger.e(TAG, e.toString());
        }
        return products;
    }
}
