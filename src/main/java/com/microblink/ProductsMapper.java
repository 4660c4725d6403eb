/*
 * Converts OCR products into SDK products, preferring summaries already found by the shared
 * recognizer's product detector over a fresh ProductMapper conversion. For each input, the first
 * matching summary that carries a product is rebuilt with this OCR product's prefixes, postfixes
 * and recursively mapped sub-products. Null and unwanted voided products are dropped. Depending on
 * the options, sub-products are lifted into the top-level list. The result is ordered by line
 * index. Any failure returns whatever was collected up to that point.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

final class ProductsMapper implements Mapper<List<Product>, List<OcrProduct>> {

    @NonNull
    private final Context context;
    @NonNull
    private final ScanOptions options;

    ProductsMapper(@NonNull Context context, @NonNull ScanOptions options) {
        this.context = Objects.requireNonNull(context);
        this.options = options;
    }

    @Override
    @NonNull
    public List<Product> transform(@NonNull List<OcrProduct> source) {
        List<Product> products = new ArrayList<>();

        try {
            List<ProductSummary> ocrProductSummaries;
            // The detector comes from the recognizer instance for this context. Without one, every
            // product falls back to plain mapping.
            Recognizer recognizer = Recognizer.getInstance(context);
            ProductDetector productDetector = recognizer.detector();
            if (productDetector != null) {
                ocrProductSummaries = productDetector.foundProducts();
            } else {
                ocrProductSummaries = new ArrayList<>();
            }

            boolean returnVoidedProducts = options.returnVoidedProducts();
            // This check comes after the detector lookup, so an empty or null source returns an
            // empty list either way.
            if (CollectionUtils.isNullOrEmpty(source)) {
                return products;
            }

            Mapper<Product, OcrProduct> productMapper = new ProductMapper(options);
            for (OcrProduct ocrProduct : source) {
                if (ocrProduct == null) {
                    continue;
                }

                Product sdkProduct = null;
                if (!CollectionUtils.isNullOrEmpty(ocrProductSummaries)) {
                    for (ProductSummary productSummary : ocrProductSummaries) {
                        // Summaries are scanned in order, and the first one whose OCR product
                        // matches and has a non-null product wins. A match with a null product is
                        // skipped, and the search continues.
                        if (productSummary != null && ocrProduct.matches(productSummary.ocrProduct())) {
                            Product ocrProductSummaryProduct = productSummary.product();
                            if (ocrProductSummaryProduct != null) {
                                List<Product> subProducts = null;
                                if (!CollectionUtils.isNullOrEmpty(ocrProduct.subProducts)) {
                                    // Recursion runs the whole method on the sub-products. They
                                    // are also matched, filtered, flattened and sorted before
                                    // being attached to the rebuilt parent.
                                    subProducts = transform(ocrProduct.subProducts);
                                }

                                StringType descriptionPrefix = null;
                                if (!StringUtils.isNullOrEmpty(ocrProduct.descriptionPrefix)) {
                                    // Prefix and postfix values are only set when the OCR text is
                                    // non-empty. Otherwise null is passed to the builder.
                                    descriptionPrefix = TypeValueUtils.valueOf(ocrProduct.descriptionPrefix, ocrProduct.descriptionPrefixConfidence);
                                }

                                StringType descriptionPostfix = null;
                                if (!StringUtils.isNullOrEmpty(ocrProduct.descriptionPostfix)) {
                                    descriptionPostfix = TypeValueUtils.valueOf(ocrProduct.descriptionPostfix, ocrProduct.descriptionPostfixConfidence);
                                }

                                StringType skuPrefix = null;
                                if (!StringUtils.isNullOrEmpty(ocrProduct.skuPrefix)) {
                                    skuPrefix = TypeValueUtils.valueOf(ocrProduct.skuPrefix, ocrProduct.skuPrefixConfidence);
                                }

                                StringType skuPostfix = null;
                                if (!StringUtils.isNullOrEmpty(ocrProduct.skuPostfix)) {
                                    skuPostfix = TypeValueUtils.valueOf(ocrProduct.skuPostfix, ocrProduct.skuPostfixConfidence);
                                }

                                sdkProduct = ocrProductSummaryProduct.builder()
                                        .subProducts(subProducts)
                                        .descriptionPrefix(descriptionPrefix)
                                        .descriptionPostfix(descriptionPostfix)
                                        .skuPrefix(skuPrefix)
                                        .skuPostfix(skuPostfix)
                                        .build();

                                break;
                            }
                        }
                    }
                }

                // Without a usable summary, the product is converted directly from its OCR data.
                if (sdkProduct == null) {
                    sdkProduct = productMapper.transform(ocrProduct);
                }

                // Voided products are kept only when the options ask for them. A null conversion
                // is always skipped.
                if (sdkProduct == null || (sdkProduct.voided() && !returnVoidedProducts)) {
                    continue;
                }

                products.add(sdkProduct);

                List<Product> subProducts = sdkProduct.subProducts();
                boolean collectSubProducts = !options.returnSubProducts();
                if (collectSubProducts && !CollectionUtils.isNullOrEmpty(subProducts)) {
                    for (Product subProduct : subProducts) {
                        if (PricingUtils.valid(subProduct.totalPrice())) {
                            products.add(subProduct);
                        }
                    }
                    // This clears the parent's own sub-product list, so the lifted items are not
                    // reported twice. Sub-products with an invalid price are dropped along with
                    // them.
                    subProducts.clear();
                }
            }

            if (!CollectionUtils.isNullOrEmpty(products)) {
                // sort products by line index
                try {
                    // Sorts ascending by line, using the difference of line indices as the
                    // comparison. A failure here is logged, and the list keeps insertion order.
                    Collections.sort(products, (p1, p2) -> p1.line() - p2.line());
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }
        } catch (Exception e) {
            // An exception at any step is logged, and the partially filled list is still returned
            // instead of propagating.
            Timberland.e(e);
        }

        return products;
    }
}
