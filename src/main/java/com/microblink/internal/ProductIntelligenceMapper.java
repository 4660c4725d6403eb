/*
 * Merges the server's product lookup results with the OCR products they refer to. Each result
 * carries an index into the OCR list. Its suggested matches become a list of bare Products, its
 * main looked-up product supplies the catalogue fields, and the indexed OcrProduct supplies the
 * scanned fields. These are combined into one Product, which is wrapped in a ProductSummary
 * together with the raw result and OCR entry. The output keeps the response's order, with one
 * summary per result that has a numeric index.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.core.AdditionalLine;
import com.microblink.EntityMapper;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.internal.services.product.LookedUpProduct;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupResponse;
import com.microblink.internal.services.product.ProductResult;

import java.util.ArrayList;
import java.util.List;

public final class ProductIntelligenceMapper implements EntityMapper<List<ProductSummary>, ProductLookupResponse> {
    
    private static final String TAG = "ProductIntelligenceMapper";
    @NonNull
    private final List<OcrProduct> ocrProducts;
    @NonNull
    private final List<ProductLookupItem> searches;
    
    
    public ProductIntelligenceMapper(@NonNull List<OcrProduct> ocrProducts, @NonNull List<ProductLookupItem> searches) {
        this.ocrProducts = ocrProducts;
        this.searches = searches;
    }
    
    @NonNull
    @Override
    public List<ProductSummary> transform(@NonNull ProductLookupResponse response) {
        List<ProductSummary> objects = new ArrayList<>();
        List<ProductResult> results = null;
        // A null response is tolerated despite the annotation and yields an empty list, as does a
        // response with no products.
        if (response != null) {
            results = response.products();
        }
        if (!Utility.isNullOrEmpty(results)) {
            for (ProductResult result : results) {
                // Copied unchanged onto the summary, not onto the Product.
                boolean sensitive = result.sensitive();
                int index = -1;
                try {
                    // The index arrives as a string; "3" becomes 3, while a null or non-numeric
                    // value is logged and that result is skipped without stopping the loop.
                    index = Integer.parseInt(result.productIndex());
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                    continue;
                }
                List<Product> possibleMatches = null;
                List<LookedUpProduct> productList = result.possibleMatches();
                if (!Utility.isNullOrEmpty(productList)) {
                    // Starts with capacity 5, since newArrayList with no elements computes 5 + 0 +
                    // 0 / 10.
                    possibleMatches = Utility.newArrayList();
                    if (!Utility.isNullOrEmpty(productList)) {
                        for (LookedUpProduct match : productList) {
                            // Suggested matches have no OCR side: number, description, quantity,
                            // price and unit stay null, totals and line are -1, and voided is
                            // false.
                            Product product = product(
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    -1F,
                                    -1F,
                                    -1,
                                    match.productName(),
                                    match.brand(),
                                    match.category(),
                                    match.size(),
                                    match.rewardsGroup(),
                                    match.competitorRewardsGroup(),
                                    match.upc(),
                                    match.imageUrl(),
                                    null,
                                    null,
                                    null,
                                    false,
                                    match.probability(),
                                    null);
                            possibleMatches.add(product);
                        }
                    }
                }
                String brand = null;
                String category = null;
                String upc = null;
                String imageUrl = null;
                String productName = null;
                String size = null;
                String rewardsGroup = null;
                String competitorRewardsGroup = null;
                // Stays -1 when the result has no main product, which also leaves every catalogue
                // field null.
                double probability = -1;
                LookedUpProduct lookedUpProduct = result.product();
                if (lookedUpProduct != null) {
                    brand = lookedUpProduct.brand();
                    category = lookedUpProduct.category();
                    upc = lookedUpProduct.upc();
                    imageUrl = lookedUpProduct.imageUrl();
                    productName = lookedUpProduct.productName();
                    size = lookedUpProduct.size();
                    rewardsGroup = lookedUpProduct.rewardsGroup();
                    competitorRewardsGroup = lookedUpProduct.competitorRewardsGroup();
                    probability = lookedUpProduct.probability();
                }
                // Not inside the parse try block, so an index that is negative or past the end
                // throws IndexOutOfBoundsException and aborts the whole transform. A null entry is
                // allowed and leaves the scanned fields at their defaults.
                OcrProduct ocrProduct = ocrProducts.get(index);
                String sku = null;
                // The defaults differ: the number and the prices start at -1, while the
                // description and unit confidences start at 0.
                float skuConfidence = -1;
                String description = null;
                float descriptionConfidence = 0;
                FloatType quantity = null;
                FloatType price = null;
                float totalPrice = -1;
                float fullPrice = -1;
                String uom = null;
                float uomConfidence = 0;
                boolean voided = false;
                int line = -1;
                List<AdditionalLine> additionalLines = null;
                FloatType priceAfterCoupons = null;
                String shippingStatus = null;
                if (ocrProduct != null) {
                    voided = ocrProduct.voided;
                    shippingStatus = ocrProduct.shippingStatus;
                    sku = ocrProduct.sku;
                    skuConfidence = ocrProduct.skuConfidence;
                    description = ocrProduct.description;
                    descriptionConfidence = ocrProduct.descriptionConfidence;
                    // Quantity and price carry their OCR confidence. Without an OCR product they
                    // stay null rather than becoming empty wrappers.
                    quantity = new FloatType(ocrProduct.quantity, ocrProduct.quantityConfidence);
                    price = new FloatType(ocrProduct.price, ocrProduct.priceConfidence);
                    uom = ocrProduct.uom;
                    uomConfidence = ocrProduct.uomConfidence;
                    line = ocrProduct.line;
                    // prices at or below the threshold are reported as -1
                    fullPrice = ocrProduct.fullPrice > Utility.MIN_PRICE_THRESHOLD ? ocrProduct.fullPrice : -1F;
                    // Uses the same threshold as the full price: with the threshold at 0.001, a
                    // total of 0.0005 becomes -1 and 2.49 passes through.
                    totalPrice = ocrProduct.totalPrice > Utility.MIN_PRICE_THRESHOLD ? ocrProduct.totalPrice : -1F;
                    List<OcrAdditionalLine> prdInfoObjects = ocrProduct.infoLines;
                    if (!Utility.isNullOrEmpty(prdInfoObjects)) {
                        // Created only when info lines exist. If every line maps to null, the list
                        // stays empty rather than null.
                        additionalLines = new ArrayList<>();
                        AdditionalLineMapper prdInfoMapper = new AdditionalLineMapper();
                        for (OcrAdditionalLine ocrinfo : prdInfoObjects) {
                            AdditionalLine prdInfoObject = prdInfoMapper.transform(ocrinfo);
                            if (prdInfoObject != null) {
                                additionalLines.add(prdInfoObject);
                            }
                        }
                    }
                    priceAfterCoupons = new FloatType(ocrProduct.priceAfterCoupons, ocrProduct.priceAfterConfidence);
                }
                // The StringType wrappers are built even without an OCR product, holding a null
                // value and the default confidence.
                Product product = product(
                        new StringType(sku, skuConfidence),
                        new StringType(description, descriptionConfidence),
                        quantity,
                        price,
                        new StringType(uom, uomConfidence),
                        totalPrice,
                        fullPrice,
                        line,
                        productName,
                        brand,
                        category,
                        size,
                        rewardsGroup,
                        competitorRewardsGroup,
                        upc,
                        imageUrl,
                        additionalLines,
                        priceAfterCoupons,
                        shippingStatus,
                        voided,
                        probability,
                        possibleMatches
                );
                // The summary keeps the raw OCR entry and result beside the built Product.
                ProductSummary summary = new ProductSummary()
                        .ocrProduct(ocrProduct)
                        .result(result)
                        .sensitive(sensitive)
                        .product(product);
                objects.add(summary);
            }
        }
        return objects;
    }
    
    // The fields in the order the mapper lists them, built as the core Product; the total price keeps no confidence.
    @NonNull
    private static Product product(StringType productNumber, StringType description, FloatType quantity,
                                   FloatType unitPrice, StringType unitOfMeasure, float totalPrice, float fullPrice,
                                   int line, String productName, String brand, String category, String size,
                                   String rewardsGroup, String competitorRewardsGroup, String upc, String imageUrl,
                                   List<AdditionalLine> additionalLines, FloatType priceAfterCoupons,
                                   String shippingStatus, boolean voided, double probability,
                                   List<Product> possibleProducts) {
        // The parameters are passed through unchanged; only totalPrice is wrapped.
        return Product.newBuilder()
                .productNumber(productNumber)
                .description(description)
                .quantity(quantity)
                .unitPrice(unitPrice)
                .unitOfMeasure(unitOfMeasure)
                .totalPrice(new FloatType(totalPrice))
                .fullPrice(fullPrice)
                .line(line)
                .productName(productName)
                .brand(brand)
                .category(category)
                .size(size)
                .rewardsGroup(rewardsGroup)
                .competitorRewardsGroup(competitorRewardsGroup)
                .upc(upc)
                .imageUrl(imageUrl)
                .additionalLines(additionalLines)
                .priceAfterCoupons(priceAfterCoupons)
                .shippingStatus(shippingStatus)
                .voided(voided)
                .probability(probability)
                .possibleProducts(possibleProducts)
                .build();
    }

    @NonNull
    @Override
    public String toString() {
        // Prints both lists, so its length grows with the number of OCR products and searches.
        return "ProductIntelligenceMapper{" +
                "ocrProducts=" + ocrProducts +
                ", searches=" + searches +
                '}';
    }
    
}
