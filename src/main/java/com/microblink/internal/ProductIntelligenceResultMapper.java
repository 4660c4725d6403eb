/*
 * Builds a Product from an OCR product and its product-intelligence result and returns it in a
 * ProductSummary that also holds both inputs. Values read from the receipt, such as line, SKU,
 * description, prices, quantity, unit of measure and prefixes, come from the OCR product.
 * Catalogue details such as brand, category, UPC and name come from the result's matched product.
 * The method calls itself for sub-products, pairing each sub-result with the OCR sub-product its
 * index selects. A null result, an index of -10, or any exception during the build gives null.
 */
package com.microblink.internal;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.ScanOptions;
import com.microblink.core.AdditionalLine;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.ProductIntelProductMapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.ProductIntelProduct;
import com.microblink.core.internal.services.ProductIntelResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductIntelligenceResultMapper implements Mapper<ProductSummary, Pair<OcrProduct, ProductIntelResult>> {

    /**
     * Only filterSensitiveData is read from these options.
     */
    @NonNull
    private final ScanOptions options;

    /**
     * Converts the OCR product's info lines; the caller supplies it, so this class does not fix
     * how that conversion is done.
     */
    @NonNull
    private final Mapper<List<AdditionalLine>, List<OcrAdditionalLine>> additionalLinesMapper;

    public ProductIntelligenceResultMapper(@NonNull ScanOptions options, @NonNull Mapper<List<AdditionalLine>, List<OcrAdditionalLine>> additionalLinesMapper) {
        this.options = options;
        this.additionalLinesMapper = additionalLinesMapper;
    }

    /**
     * The pair's first element may be null, in which case the product is built from the result
     * alone, with line -1 and the OCR-side values null or at their defaults.
     */
    @Override
    @Nullable
    public ProductSummary transform(@NonNull Pair<OcrProduct, ProductIntelResult> ocrProductProductIntelResultPair) {
        final OcrProduct ocrProduct = ocrProductProductIntelResultPair.first;
        final ProductIntelResult productIntelResult = ocrProductProductIntelResultPair.second;

        // A null result skips everything and falls through to the final null.
        if (productIntelResult != null) {
            // A new mapper is created on each call, including each recursive sub-product call.
            final Mapper<List<Product>, List<ProductIntelProduct>> productIntelMapper = new ProductIntelProductMapper();

            // These defaults survive when there is no OCR product or a price fails validation:
            // line, prices and SKU confidence -1, and description and unit-of-measure confidence
            // 0.
            int line = -1;
            float fullPrice = -1.0f;
            float totalPrice = -1.0f;
            float skuConfidence = -1.0f;
            float descriptionConfidence = 0.0f;
            float uomConfidence = 0.0f;
            String shippingStatus = null;

            String fuelType = null;
            boolean voided = false;

            int index = productIntelResult.productIndex();

            // Only -10 is rejected here, with a warning, before anything else is read; other
            // negative values pass and, for sub-results, select no OCR sub-product.
            if (index == -10) {
                Timberland.w("Invalid product intel index");
                return null;
            }

            List<ProductIntelProduct> possibleProducts = productIntelResult.possibleMatches();

            List<Product> possibleProductResults = null;

            // Alternatives are mapped only when present; otherwise possibleProducts stays null
            // rather than empty.
            if (!CollectionUtils.isNullOrEmpty(possibleProducts)) {
                possibleProductResults = productIntelMapper.transform(possibleProducts);
            }

            ProductIntelProduct match = productIntelResult.product();

            String fuzzyRsd = null;
            String brand = null;
            String blinkReceiptBrand = null;
            String category = null;
            String upc = null;
            String imageUrl = null;
            String productName = null;
            String size = null;
            String rewardsGroup = null;
            String competitorRewardsGroup = null;
            String fuzzyRpn = null;
            String itemType = null;
            String blinkReceiptCategory = null;
            double probability = -1d;
            Map<String, String> extendedFields = null;
            List<Map<String, String>> attributes = null;
            String sector = null;
            String department = null;
            String majorCategory = null;
            String subCategory = null;
            
            // With no match, every catalogue field stays null and probability stays -1. fuzzyRsd
            // and fuzzyRpn are also read only here, so they stay null too.
            if (match != null) {
                fuzzyRsd = productIntelResult.fuzzyRsd();
                fuzzyRpn = productIntelResult.fuzzyRpn();
                brand = match.brand();
                category = match.category();
                upc = match.upc();
                imageUrl = match.imageUrl();
                productName = match.productName();
                size = match.size();
                rewardsGroup = match.rewardsGroup();
                competitorRewardsGroup = match.competitorRewardsGroup();
                probability = match.probability();
                blinkReceiptBrand = match.blinkReceiptBrand();
                blinkReceiptCategory = match.blinkReceiptCategory();
                extendedFields = match.extendedFields();
                attributes = match.attributes();
                sector = match.sector();
                department = match.department();
                majorCategory = match.majorCategory();
                subCategory = match.subCategory();
                itemType = match.itemType();
            }

            // qDescription and qProductNumber are always assigned before use, so only the four
            // optional prefix and postfix values start as null.
            StringType qDescription, qProductNumber, qPrefixType = null, qPostfixType = null, qSkuPrefix = null, qSkuPostfix = null;

            String sku = null, description = null, uom = null;
            FloatType quantity = null;
            FloatType unitPrice = null;
            List<AdditionalLine> infoLines = null;
            FloatType priceAfterCoupons = null;
            List<Product> subProducts = null;

            // Any Exception thrown while converting or building is logged and turned into a null
            // summary instead of being thrown. A sub-product that fails this way drops out of its
            // parent's list.
            try {
                if (ocrProduct != null) {
                    // These three writes change the caller's OCR product, and that same object is
                    // returned in the summary. Without a match the fuzzy values written are null
                    // and overwrite whatever was stored before.
                    ocrProduct.sensitive = productIntelResult.sensitive();
                    ocrProduct.fuzzyRsd = fuzzyRsd;
                    ocrProduct.fuzzyRpn = fuzzyRpn;

                    voided = ocrProduct.voided;
                    fuelType = ocrProduct.fuelType;
                    shippingStatus = ocrProduct.shippingStatus;

                    // Taking the line from the OCR product replaces the -1 default; without an OCR
                    // product the built Product gets line -1.
                    line = ocrProduct.line;

                    sku = ocrProduct.sku;
                    skuConfidence = ocrProduct.skuConfidence;

                    description = ocrProduct.description;
                    descriptionConfidence = ocrProduct.descriptionConfidence;

                    // quantity, unitPrice and priceAfterCoupons are non-null only when an OCR
                    // product is present.
                    quantity = new FloatType(ocrProduct.quantity, ocrProduct.quantityConfidence);
                    unitPrice = new FloatType(ocrProduct.price, ocrProduct.priceConfidence);

                    uom = ocrProduct.uom;
                    uomConfidence = ocrProduct.uomConfidence;

                    // fullPrice and totalPrice stay -1 unless PricingUtils.valid accepts the OCR
                    // value; OcrProduct starts both at -31000.0f.
                    if (PricingUtils.valid(ocrProduct.fullPrice)) {
                        fullPrice = ocrProduct.fullPrice;
                    }

                    if (PricingUtils.valid(ocrProduct.totalPrice)) {
                        totalPrice = ocrProduct.totalPrice;
                    }

                    // Info lines are converted only when non-empty; otherwise null is passed to
                    // the builder.
                    if (!CollectionUtils.isNullOrEmpty(ocrProduct.infoLines)) {
                        infoLines = additionalLinesMapper.transform(ocrProduct.infoLines);
                    }

                    priceAfterCoupons = new FloatType(ocrProduct.priceAfterCoupons, ocrProduct.priceAfterConfidence);

                    // Sub-products are built only when the OCR product has them. Each sub-result's
                    // productIndex picks the OCR sub-product at that position. A negative index,
                    // or one at or past the end, maps with a null OCR product.
                    if (!CollectionUtils.isNullOrEmpty(ocrProduct.subProducts)) {
                        subProducts = new ArrayList<>();
                        // subProducts is created before this check, so a parent that has OCR
                        // sub-products but no sub-results gets an empty list, not null.
                        List<ProductIntelResult> subProductIntelResult = productIntelResult.subproducts();

                        ArrayList<OcrProduct> subProducts1 = ocrProduct.subProducts;

                        if (!CollectionUtils.isNullOrEmpty(subProductIntelResult)) {
                            for (ProductIntelResult sub : subProductIntelResult) {
                                int subIndex = sub.productIndex();
                                // Example: with 3 OCR sub-products, index 2 selects the last one,
                                // while index 3 or -1 pairs the sub-result with null.
                                final OcrProduct subOcrProduct = subProducts1 != null && subIndex >= 0 && subIndex < subProducts1.size() ? subProducts1.get(subIndex) : null;
                                // The recursion uses this same instance, so sub-products of
                                // sub-products go through the same steps and the same
                                // sensitive-data filtering.
                                ProductSummary subSummary = transform(new Pair<>(subOcrProduct, sub));
                                // Null summaries, from an index of -10 or a failed build, are
                                // dropped, so the list can be shorter than the sub-results.
                                Product subProduct = subSummary != null ? subSummary.product() : null;

                                if (subProduct != null) {
                                    subProducts.add(subProduct);
                                }
                                
                            }
                        }
                    }

                    // Each prefix or postfix is wrapped only when non-empty, so an empty string
                    // and null both leave the builder value null.
                    String prefixType = ocrProduct.descriptionPrefix;
                    if (!StringUtils.isNullOrEmpty(prefixType)) {
                        qPrefixType = TypeValueUtils.valueOf(prefixType, ocrProduct.descriptionPrefixConfidence);
                    }
                    String postfixType = ocrProduct.descriptionPostfix;
                    if (!StringUtils.isNullOrEmpty(postfixType)) {
                        qPostfixType = TypeValueUtils.valueOf(postfixType, ocrProduct.descriptionPostfixConfidence);
                    }
                    String skuPrefix = ocrProduct.skuPrefix;
                    if (!StringUtils.isNullOrEmpty(skuPrefix)) {
                        qSkuPrefix = TypeValueUtils.valueOf(skuPrefix, ocrProduct.skuPrefixConfidence);
                    }
                    String skuPostfix = ocrProduct.skuPostfix;
                    if (!StringUtils.isNullOrEmpty(skuPostfix)) {
                        qSkuPostfix = TypeValueUtils.valueOf(skuPostfix, ocrProduct.skuPostfixConfidence);
                    }
                }

                boolean sensitive = productIntelResult.sensitive();
                // Filtering needs both the option and the result's flag. Example: with the option
                // on and sensitive false, the full product is built with sensitive(false); with
                // the option off and sensitive true, the full product is built with
                // sensitive(true).
                boolean filter = options.filterSensitiveData() && sensitive;

                // A non-empty fuzzy value replaces the OCR text and is wrapped without a
                // confidence; otherwise the OCR description or SKU is used with its own
                // confidence, even when it is null.
                qDescription = !StringUtils.isNullOrEmpty(fuzzyRsd) ? new StringType(fuzzyRsd) : new StringType(description, descriptionConfidence);
                qProductNumber = !StringUtils.isNullOrEmpty(fuzzyRpn) ? new StringType(fuzzyRpn) : new StringType(sku, skuConfidence);

                Product.Builder product =
                        Product.newBuilder()
                                .line(line);

                // A filtered product keeps only its line and the sensitive flag; every other
                // builder field is left unset.
                if (filter) {
                    product.sensitive(true);
                } else {
                    // totalPrice is wrapped in a FloatType with no confidence, while fullPrice is
                    // passed as a raw float; both may still be -1 from the defaults.
                    product.productNumber(qProductNumber)
                            .description(qDescription)
                            .quantity(quantity)
                            .unitPrice(unitPrice)
                            .unitOfMeasure(new StringType(uom, uomConfidence))
                            .totalPrice(new FloatType(totalPrice))
                            .fullPrice(fullPrice)
                            .productName(productName)
                            .brand(brand)
                            .category(category)
                            .size(size)
                            .rewardsGroup(rewardsGroup)
                            .competitorRewardsGroup(competitorRewardsGroup)
                            .upc(upc)
                            .imageUrl(imageUrl)
                            .additionalLines(infoLines)
                            .priceAfterCoupons(priceAfterCoupons)
                            .shippingStatus(shippingStatus)
                            .voided(voided)
                            .probability(probability)
                            .possibleProducts(possibleProductResults)
                            .subProducts(subProducts)
                            .sensitive(sensitive)
                            .blinkReceiptBrand(blinkReceiptBrand)
                            .blinkReceiptCategory(blinkReceiptCategory)
                            .extendedFields(extendedFields)
                            .fuelType(fuelType)
                            .descriptionPrefix(qPrefixType)
                            .descriptionPostfix(qPostfixType)
                            .skuPrefix(qSkuPrefix)
                            .skuPostfix(qSkuPostfix)
                            .attributes(attributes)
                            .sector(sector)
                            .department(department)
                            .majorCategory(majorCategory)
                            .subCategory(subCategory)
                            .itemType(itemType);
                }

                final Product resultProduct = product.build();

                // The summary holds the possibly null OCR product and the raw result next to the
                // built Product.
                return new ProductSummary()
                        .ocrProduct(ocrProduct)
                        .result(productIntelResult)
                        .product(resultProduct);
            } catch (Exception e) {
                Timberland.e(e);
                return null;
            }
        }
        // Reached only when the result half of the pair is null.
        return null;
    }
}
