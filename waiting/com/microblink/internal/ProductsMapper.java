/*
 * Merges OCR-read product lines with product lookup results into Product models. The string
 * productIndex of each lookup result selects the OcrProduct it describes. OCR fields such as sku,
 * description, prices and extra info lines come from that OcrProduct, and catalog fields such as
 * brand, category and image come from the looked-up product. Either side may be null, and then its
 * fields take fixed defaults. The output follows the order of the response, not of the OCR list.
 */
package com.microblink.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.microblink.AdditionalLine;
import com.microblink.core.FloatType;
import com.microblink.Product;
import com.microblink.core.StringType;
import com.microblink.internal.services.product.LookedUpProduct;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupResponse;
import com.microblink.internal.services.product.ProductResult;

import java.util.ArrayList;
import java.util.List;

public final class ProductsMapper {

    /**
     * Lookup results refer to entries in this list by position.
     */
    private final List<OcrProduct> ocrProducts;
    private final List<ProductLookupItem> searches;

    public ProductsMapper(@NonNull List<OcrProduct> ocrProducts,
                          @NonNull List<ProductLookupItem> searches) {
        this.ocrProducts = ocrProducts;
        this.searches = searches;
    }

    /**
     * Returns an empty list, never null, when the response or its product list is null or empty;
     * results whose index cannot be parsed are dropped, so the list can be shorter than the
     * response.
     */
    public final List<Product> products(@Nullable ProductLookupResponse response) {
        final List<Product> products = new ArrayList<>();
        if (response != null && !Utility.isNullOrEmpty(response.products())) {
            final List<ProductResult> productResults = response.products();
            // One AdditionalLinesMapper serves every product in this call.
            final AdditionalLinesMapper additionalLinesMapper = new AdditionalLinesMapper();
            for (ProductResult productResult : productResults) {

                final String sku;
                final float skuConfidence;
                final String description; // Description
                final float descriptionConfidence;
                final FloatType quantity; // Quantity
                final FloatType price; // Price
                final String uom; // UOM
                final float uomConfidence;
                final int line; // Line
                final float fullPrice;
                final float totalPrice;
                final List<AdditionalLine> additionalLines;

                final int index;

                try {
                    // productIndex is text: a value like "2" maps to ocrProducts.get(2), while
                    // anything Integer.parseInt rejects, null included, is logged and the result
                    // skipped.
                    index = Integer.parseInt(productResult.productIndex());
                } catch (Exception e) {
                    Logger.e(ProductsMapper.class, e.toString());
                    continue;
                }

                // Precondition: the parsed index lies within ocrProducts; only the parse above is
                // guarded.
                final OcrProduct ocrProduct = ocrProducts.get(index);

                final LookedUpProduct lookedUpProduct = productResult.product();

                if (ocrProduct != null) {
                    sku = ocrProduct.sku;
                    skuConfidence = ocrProduct.skuConfidence;
                    description = ocrProduct.description;
                    descriptionConfidence = ocrProduct.descriptionConfidence;
                    // quantity and price are wrapped with their own confidences here, while sku,
                    // description and uom become StringTypes when the Product is built.
                    quantity = new FloatType(ocrProduct.quantity, ocrProduct.quantityConfidence);
                    price = new FloatType(ocrProduct.price, ocrProduct.priceConfidence);
                    uom = ocrProduct.uom;
                    uomConfidence = ocrProduct.uomConfidence;
                    line = ocrProduct.line;
                    // Prices at or below MIN_PRICE_THRESHOLD become -1, so a zero fullPrice reads
                    // as -1 in the Product.
                    fullPrice = ocrProduct.fullPrice > Utility.MIN_PRICE_THRESHOLD ? ocrProduct.fullPrice : -1;
                    totalPrice = ocrProduct.totalPrice > Utility.MIN_PRICE_THRESHOLD ? ocrProduct.totalPrice : -1;
                    additionalLines = additionalLinesMapper.transform(ocrProduct.infoLines);
                } else {
                    // With no OCR product the sku confidence, line and both prices are -1, the
                    // description and uom confidences are 0, and quantity, price and additional
                    // lines are null; the sku, description and uom StringTypes are still created,
                    // holding null values.
                    sku = null;
                    skuConfidence = -1;
                    description = null;
                    descriptionConfidence = 0;
                    quantity = null;
                    price = null;
                    uom = null;
                    uomConfidence = 0;
                    line = -1;
                    fullPrice = -1;
                    totalPrice = -1;
                    additionalLines = null;
                }

                final String productName;
                final String brand;
                final String category;
                final String size;
                final String rewardsGroup;
                final String competitorRewardsGroup;
                final String upc;
                final String imageUrl;

                // Lookup fields are copied as returned, and a null lookedUpProduct leaves all
                // eight of them null.
                if (lookedUpProduct != null) {
                    brand = lookedUpProduct.brand();
                    category = lookedUpProduct.category();
                    upc = lookedUpProduct.upc();
                    imageUrl = lookedUpProduct.imageUrl();
                    productName = lookedUpProduct.productName();
                    size = lookedUpProduct.size();
                    rewardsGroup = lookedUpProduct.rewardsGroup();
                    competitorRewardsGroup = lookedUpProduct.competitorRewardsGroup();
                } else {
                    productName = null;
                    brand = null;
                    category = null;
                    size = null;
                    rewardsGroup = null;
                    competitorRewardsGroup = null;
                    upc = null;
                    imageUrl = null;
                }

                // Constructor arguments are positional: OCR data first, ending with line, then
                // lookup data, with additionalLines last; reordering them changes which field gets
                // which value.
                final Product product = new Product(
                        // OCR Data
                        new StringType(sku, skuConfidence),
                        new StringType(description, descriptionConfidence),
                        quantity,
                        price,
                        new StringType(uom, uomConfidence),
                        totalPrice,
                        fullPrice,
                        line,
                        // Product Lookup Data
                        productName,
                        brand,
                        category,
                        size,
                        rewardsGroup,
                        competitorRewardsGroup,
                        upc,
                        imageUrl,
                        additionalLines);
                products.add(product);
            }
        }
        return products;
    }

    @Override
    public final String toString() {
        // Prints both lists through their own toString, so the text grows with the number of OCR
        // products and searches.
        return "ProductsMapper{" +
                "ocrProducts=" + ocrProducts +
                ", searches=" + searches +
                '}';
    }
}
