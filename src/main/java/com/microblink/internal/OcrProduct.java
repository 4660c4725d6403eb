/*
 * Mutable record of one product line read by OCR, with up to three candidate descriptions, SKUs
 * and prices, each paired with a count or confidence. ProductIntelligenceResultMapper reads it and
 * writes sensitive, fuzzyRsd and fuzzyRpn back into it. equals and hashCode use only line and sku,
 * so two readings of the same line and SKU count as one key in hash sets and maps even when their
 * other fields differ. matches is a separate, looser test that also needs equal prices and then
 * accepts equal descriptions or equal SKUs.
 */
package com.microblink.internal;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public final class OcrProduct {

    public float priceAfterCoupons;

    public float priceAfterConfidence;

    @Nullable
    public String description;

    public int descriptionCount;

    public float descriptionConfidence;

    @Nullable
    public String description2;

    public int descriptionCount2;

    public float descriptionConfidence2;

    @Nullable
    public String description3;

    public int descriptionCount3;

    public float descriptionConfidence3;

    public int line;

    @Nullable
    public String sku;

    public int count;

    public float skuConfidence;

    @Nullable
    public String sku2;

    public int count2;

    public float skuConfidence2;

    public float priceConfidence;

    @Nullable
    public String sku3;

    public int count3;

    public float skuConfidence3;

    public float price;

    public float price2;

    public float price3;

    @Nullable
    public String partialPrice;

    public float quantity;

    public float quantityConfidence;

    /**
     * Starts at -31000.0f rather than 0; ProductIntelligenceResultMapper copies it only when
     * PricingUtils.valid accepts it, and otherwise keeps its own -1.
     */
    public float totalPrice = -31000.0f;

    /**
     * Same starting value and same PricingUtils.valid check in ProductIntelligenceResultMapper as
     * totalPrice.
     */
    public float fullPrice = -31000.0f;

    public float fullPriceConfidence;

    @Nullable
    public String uom;

    public float uomConfidence;

    public float uomAmount;

    public float uomAmountConfidence;

    public float uomPrice;

    public float uomPriceConfidence;

    public boolean ignored;

    public boolean notEligible;

    public float totalPriceConfidence;

    /**
     * ProductIntelligenceResultMapper converts these only when the list is non-empty; a null or
     * empty list leaves the product's additional lines null.
     */
    @Nullable
    public ArrayList<OcrAdditionalLine> infoLines;

    @Nullable
    public String brand;

    @Nullable
	public String name;

    @Nullable
	public String imageUrl;

    @Nullable
    public String category;

    @Nullable
	public String upc;

    @Nullable
	public String size;

    @Nullable
    public String rewardsGroup;

    @Nullable
    public String competitorRewardsGroup;

    @Nullable
    public String shippingStatus;

    @Nullable
    public String fuzzyRsd;

    @Nullable
    public String fuzzyRpn;

    public boolean voided;

    /**
     * Starts at -1, the same value ProductIntelligenceResultMapper uses when no catalogue match
     * supplies a probability.
     */
    public double probability = -1d;

    public boolean sensitive;

    @Nullable
    public String fuelType;

    /**
     * ProductIntelligenceResultMapper picks entries from this list by each sub-result's
     * productIndex, so the order of elements matters.
     */
    @Nullable
    public ArrayList<OcrProduct> subProducts;

    @Nullable
    public String descriptionPrefix;

    public float descriptionPrefixConfidence;

    @Nullable
    public String descriptionPostfix;

    public float descriptionPostfixConfidence;

    @Nullable
    public String skuPrefix;

    public float skuPrefixConfidence;

    @Nullable
    public String skuPostfix;

    public float skuPostfixConfidence;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OcrProduct ocrProduct = (OcrProduct) o;
        return line == ocrProduct.line &&
                Objects.equals(sku, ocrProduct.sku);
    }

    /**
     * Built from the same two fields as equals, so equal objects hash alike; changing line or sku
     * after adding an object to a HashSet means that entry can no longer be found.
     */
    @Override
    public int hashCode() {
        return Objects.hash(line, sku);
    }

    public boolean matches(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OcrProduct ocrProduct = (OcrProduct) o;
        return line == ocrProduct.line &&
                Float.compare(ocrProduct.price, price) == 0 &&
                (Objects.equals(description, ocrProduct.description) ||
                        Objects.equals(sku, ocrProduct.sku));
    }

    /**
     * The prefix and postfix fields and their confidences are not printed.
     */
    @Override
    public String toString() {
        return "OcrProduct{" +
               "priceAfterCoupons=" + priceAfterCoupons +
               ", priceAfterConfidence=" + priceAfterConfidence +
               ", description='" + description + '\'' +
               ", descriptionCount=" + descriptionCount +
               ", descriptionConfidence=" + descriptionConfidence +
               ", description2='" + description2 + '\'' +
               ", descriptionCount2=" + descriptionCount2 +
               ", descriptionConfidence2=" + descriptionConfidence2 +
               ", description3='" + description3 + '\'' +
               ", descriptionCount3=" + descriptionCount3 +
               ", descriptionConfidence3=" + descriptionConfidence3 +
               ", line=" + line +
               ", sku='" + sku + '\'' +
               ", count=" + count +
               ", skuConfidence=" + skuConfidence +
               ", sku2='" + sku2 + '\'' +
               ", count2=" + count2 +
               ", skuConfidence2=" + skuConfidence2 +
               ", priceConfidence=" + priceConfidence +
               ", sku3='" + sku3 + '\'' +
               ", count3=" + count3 +
               ", skuConfidence3=" + skuConfidence3 +
               ", price=" + price +
               ", price2=" + price2 +
               ", price3=" + price3 +
               ", partialPrice='" + partialPrice + '\'' +
               ", quantity=" + quantity +
               ", quantityConfidence=" + quantityConfidence +
               ", totalPrice=" + totalPrice +
               ", fullPrice=" + fullPrice +
               ", fullPriceConfidence=" + fullPriceConfidence +
               ", uom='" + uom + '\'' +
               ", uomConfidence=" + uomConfidence +
               ", uomAmount=" + uomAmount +
               ", uomAmountConfidence=" + uomAmountConfidence +
               ", uomPrice=" + uomPrice +
               ", uomPriceConfidence=" + uomPriceConfidence +
               ", ignored=" + ignored +
               ", notEligible=" + notEligible +
               ", totalPriceConfidence=" + totalPriceConfidence +
               ", infoLines=" + infoLines +
               ", brand='" + brand + '\'' +
               ", name='" + name + '\'' +
               ", imageUrl='" + imageUrl + '\'' +
               ", category='" + category + '\'' +
               ", upc='" + upc + '\'' +
               ", size='" + size + '\'' +
               ", rewardsGroup='" + rewardsGroup + '\'' +
               ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
               ", shippingStatus='" + shippingStatus + '\'' +
               ", fuzzyRsd='" + fuzzyRsd + '\'' +
               ", fuzzyRpn='" + fuzzyRpn + '\'' +
               ", voided=" + voided +
               ", probability=" + probability +
               ", sensitive=" + sensitive +
               ", fuelType='" + fuelType + '\'' +
               ", subProducts=" + subProducts +
               '}';
    }
}
