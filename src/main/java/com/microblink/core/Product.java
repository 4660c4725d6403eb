package com.microblink.core;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@link Product} describes a single product with all of its properties that can be observed on the receipt.
 */
@Keep
public final class Product implements Parcelable {
    /**
     * Creates a product from the values set on the given builder.
     */
    public Product(@NonNull Builder builder) {
        // Stores the builder's references as they are. Lists and maps are shared with the builder,
        // so changing a builder's list after build() changes this product too. The builder's
        // corrected* values become this product's original values, returned by original*(). The
        // original unit price is not assigned here, so originalUnitPrice() is null for products
        // made from a Builder.
        productNumber = Builder.getProductNumber(builder);
        productDescription = Builder.getDescription(builder);
        this._quantity = Builder.getCorrectedQuantity(builder);
        this.quantity = Builder.getQuantity(builder);
        this.unitPrice = Builder.getUnitPrice(builder);
        unitOfMeasure = Builder.getUnitOfMeasure(builder);
        this._totalPrice = Builder.getCorrectedTotalPrice(builder);
        this.totalPrice = Builder.getTotalPrice(builder);
        fullPrice = Builder.getFullPrice(builder);
        line = Builder.getLine(builder);
        this._productName = Builder.getCorrectedProductName(builder);
        this.productName = Builder.getProductName(builder);
        this._brand = Builder.getCorrectedBrand(builder);
        this.brand = Builder.getBrand(builder);
        category = Builder.getCategory(builder);
        size = Builder.getSize(builder);
        rewardsGroup = Builder.getRewardsGroup(builder);
        competitorRewardsGroup = Builder.getCompetitorRewardsGroup(builder);
        this._upc = Builder.getCorrectedUpc(builder);
        this.upc = Builder.getUpc(builder);
        this._imageUrl = Builder.getCorrectedImageUrl(builder);
        this.imageUrl = Builder.getImageUrl(builder);
        additionalLines = Builder.getAdditionalLines(builder);
        priceAfterCoupons = Builder.getPriceAfterCoupons(builder);
        shippingStatus = Builder.getShippingStatus(builder);
        isVoided = Builder.getVoided(builder);
        probability = Builder.getProbability(builder);
        possibleProducts = Builder.getPossibleProducts(builder);
        subProducts = Builder.getSubProducts(builder);
        sensitive = Builder.getSensitive(builder);
        blinkReceiptBrand = Builder.getBlinkReceiptBrand(builder);
        blinkReceiptCategory = Builder.getBlinkReceiptCategory(builder);
        fuelType = Builder.getFuelType(builder);
        extendedFields = Builder.getExtendedFields(builder);
        // The modified flags are copied as given. Only corrections() and the Parcel constructor
        // change them later.
        _modified = Builder.getModified(builder);
        _upcModified = Builder.getUpcModified(builder);
        _imageUrlModified = Builder.getImageUrlModified(builder);
        _productNameModified = Builder.getProductNameModified(builder);
        _brandModified = Builder.getBrandModified(builder);
        descriptionPrefix = Builder.getDescriptionPrefix(builder);
        descriptionPostfix = Builder.getDescriptionPostfix(builder);
        skuPrefix = Builder.getSkuPrefix(builder);
        skuPostfix = Builder.getSkuPostfix(builder);
        attributes = Builder.getAttributes(builder);
        sector = Builder.getSector(builder);
        department = Builder.getDepartment(builder);
        majorCategory = Builder.getMajorCategory(builder);
        subCategory = Builder.getSubCategory(builder);
        itemType = Builder.getItemType(builder);
    }

    /**
     * Returns product sector.
     */
    @Nullable
    public String sector() {
        return sector;
    }

    /**
     * Returns product department.
     */
    @Nullable
    public String department() {
        return department;
    }

    /**
     * Returns product major category. Not to be confused with {@link Product#category()}.
     */
    @Nullable
    public String majorCategory() {
        return majorCategory;
    }

    /**
     * Returns product subcategory.
     */
    @Nullable
    public String subCategory() {
        return subCategory;
    }

    /**
     * Returns product item type.
     */
    @Nullable
    public String itemType() {
        return itemType;
    }

    /**
     * Returns a list of product attributes. Each attribute in the list is represented as a separate map from
     * attribute name to attribute value.
     */
    @Nullable
    public List<Map<String, String>> attributes() {
        return attributes;
    }

    /**
     * Marks whether this product is already added by the customer.
     *
     * @return flag indicating whether this product has been added by the customer or not.
     */
    public boolean added() {
        return added;
    }

    /**
     * Returns a list of {@link AdditionalLine} instances associated with this product.
     *
     * @return a list of additional lines associated with this product.
     */
    @Nullable
    public List<AdditionalLine> additionalLines() {
        return additionalLines;
    }

    /**
     * Returns the competitor rewards group.
     */
    @Nullable
    public String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    /**
     * Returns the price of the item after a discount is applied, if any.
     */
    @Nullable
    public FloatType priceAfterCoupons() {
        return priceAfterCoupons;
    }

    /**
     * Returns shipping status.
     */
    @Nullable
    public String shippingStatus() {
        return shippingStatus;
    }

    /**
     * Indicates if this product summary line has been voided. The product should not be counted towards total.
     */
    public boolean voided() {
        return isVoided;
    }

    /**
     * Returns the probability of this product.
     *
     * @return the probability, or -1.0 if it is not set.
     */
    public double probability() {
        return probability;
    }

    /**
     * Returns alternative parsed products.
     */
    @Nullable
    public List<Product> possibleProducts() {
        return possibleProducts;
    }

    @Nullable
    /**
     * Returns sub-products associated with this product.
     */
    public List<Product> subProducts() {
        return subProducts;
    }

    /**
     * Returns the value of the {@link Product} indicating if the {@link Product} instance is sensitive.
     */
    public boolean sensitive() {
        return sensitive;
    }

    /**
     * Returns the name of the brand to which the product belongs.
     */
    @Nullable
    public String blinkReceiptBrand() {
        return blinkReceiptBrand;
    }

    /**
     * Returns the universal product category.
     */
    @Nullable
    public String blinkReceiptCategory() {
        return blinkReceiptCategory;
    }

    /**
     * Returns all additional fields as a map.
     */
    @Nullable
    public Map<String, String> extendedFields() {
        return extendedFields;
    }

    /**
     * Returns a fuel type.
     */
    @Nullable
    public String fuelType() {
        return fuelType;
    }

    @Nullable
    public StringType descriptionPrefix() {
        return descriptionPrefix;
    }

    @Nullable
    public StringType descriptionPostfix() {
        return descriptionPostfix;
    }

    @Nullable
    public StringType skuPrefix() {
        return skuPrefix;
    }

    @Nullable
    public StringType skuPostfix() {
        return skuPostfix;
    }

    /**
     * Returns product number. Null object is returned if not detected on the recognized receipt.
     */
    @Nullable
    public StringType productNumber() {
        return productNumber;
    }

    /**
     * Description (or name) of the item as present on the receipt.
     */
    @Nullable
    public StringType description() {
        return productDescription;
    }

    /**
     * Quantity of total items that have been bought of this type. It may be null if not detected on the receipt.
     */
    @Nullable
    public FloatType quantity() {
        return quantity;
    }

    /**
     * Returns number of currency units per single quantity of item as present on the receipt. Null object is returned
     * if not detected on the recognized receipt.
     */
    @Nullable
    public FloatType unitPrice() {
        return unitPrice;
    }

    /**
     * Returns measure unit for the product. Null object is returned if not detected on the recognized receipt.
     */
    @Nullable
    public StringType unitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * Returns the total price as present on the receipt. Null object is returned if not detected on the recognized receipt.
     */
    @Nullable
    public FloatType totalPrice() {
        return totalPrice;
    }

    /**
     * Returns product's regular (base) price (as present on the receipt).
     */
    public float fullPrice() {
        return fullPrice;
    }

    /**
     * Line number on receipt where Product was listed
     */
    public int line() {
        return line;
    }

    /**
     * Returns the name of the product.
     */
    @Nullable
    public String productName() {
        return productName;
    }

    /**
     * Returns the detected product brand.
     */
    @Nullable
    public String brand() {
        return brand;
    }

    /**
     * Returns the universal product category.
     */
    @Nullable
    public String category() {
        return category;
    }

    /**
     * Returns the product size.
     */
    @Nullable
    public String size() {
        return size;
    }

    /**
     * Returns the rewards group.
     */
    @Nullable
    public String rewardsGroup() {
        return rewardsGroup;
    }

    /**
     * Returns the detected UPC.
     */
    @Nullable
    public String upc() {
        return upc;
    }

    /**
     * Link to product's representative image.
     */
    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    /**
     * Assigned only by the Parcel constructor. Products built from a Builder start with false,
     * whatever Builder.added holds.
     */
    private boolean added;

    /**
     * Copies only the current values. Original values, modified flags and added are not carried
     * over, so a product rebuilt from this builder loses them. After corrections(), the current
     * fields hold the corrected values. Lists and maps are passed by reference, not copied.
     */
    public Builder builder() {
        return newBuilder()
                .productNumber(productNumber)
                .description(productDescription)
                .quantity(quantity)
                .unitPrice(unitPrice)
                .unitOfMeasure(unitOfMeasure)
                .totalPrice(totalPrice)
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
                .voided(isVoided)
                .probability(probability)
                .possibleProducts(possibleProducts)
                .subProducts(subProducts)
                .sensitive(sensitive)
                .blinkReceiptBrand(blinkReceiptBrand)
                .blinkReceiptCategory(blinkReceiptCategory)
                .extendedFields(extendedFields)
                .fuelType(fuelType)
                .descriptionPrefix(descriptionPrefix)
                .descriptionPostfix(descriptionPostfix)
                .skuPrefix(skuPrefix)
                .skuPostfix(skuPostfix)
                .attributes(attributes)
                .sector(sector)
                .department(department)
                .majorCategory(majorCategory)
                .subCategory(subCategory)
                .itemType(itemType);
    }

    /**
     * A builder class for {@link Product} model class. Objects of this class are constructed by using
     * various setters, and then {@link #build()} method is called to create a {@link Product} instance.
     */
    public static class Builder {

        @Nullable
        public StringType productNumber;
        @Nullable
        public StringType description;
        @Nullable
        public FloatType quantity;
        @Nullable
        public FloatType unitPrice;
        @Nullable
        public StringType unitOfMeasure;
        @Nullable
        public FloatType totalPrice;
        public float fullPrice;
        public int line;
        @Nullable
        public String productName;
        @Nullable
        public String brand;
        @Nullable
        public String category;
        @Nullable
        public String size;
        @Nullable
        public String rewardsGroup;
        @Nullable
        public String competitorRewardsGroup;
        @Nullable
        public String upc;
        @Nullable
        public String imageUrl;
        @Nullable
        public List<AdditionalLine> additionalLines;
        @Nullable
        public FloatType priceAfterCoupons;
        @Nullable
        public String shippingStatus;
        public boolean voided;
        /**
         * -1.0 means "not set". probability() reports it the same way.
         */
        public double probability = -1.0;
        @Nullable
        public List<Product> possibleProducts;
        @Nullable
        public List<Product> subProducts;
        /**
         * Product(Builder) does not read this field.
         */
        public boolean added = false;
        public boolean sensitive = false;
        @Nullable
        public String blinkReceiptBrand;
        @Nullable
        public String blinkReceiptCategory;
        @Nullable
        public Map<String, String> extendedFields;
        @Nullable
        public String fuelType;

        @Nullable
        public StringType descriptionPrefix;
        @Nullable
        public StringType descriptionPostfix;
        @Nullable
        public StringType skuPrefix;
        @Nullable
        public StringType skuPostfix;

        @Nullable
        public List<Map<String, String>> attributes;

        @Nullable
        public String sector;
        @Nullable
        public String department;
        @Nullable
        public String majorCategory;
        @Nullable
        public String subCategory;
        @Nullable
        public String itemType;

        public Builder() {
        }

        public static String getFuelType(Builder builder) {
            return builder.fuelType;
        }

        public static Map<String, String> getExtendedFields(Builder builder) {
            return builder.extendedFields;
        }

        public static boolean getModified(Builder builder) {
            return builder.modified;
        }

        public static boolean getUpcModified(Builder builder) {
            return builder.upcModified;
        }

        public static boolean getImageUrlModified(Builder builder) {
            return builder.imageUrlModified;
        }

        public static boolean getProductNameModified(Builder builder) {
            return builder.productNameModified;
        }

        public static boolean getBrandModified(Builder builder) {
            return builder.brandModified;
        }

        public static StringType getDescriptionPrefix(Builder builder) {
            return builder.descriptionPrefix;
        }

        public static FloatType getUnitPrice(Builder builder) {
            return builder.unitPrice;
        }

        public static StringType getDescriptionPostfix(Builder builder) {
            return builder.descriptionPostfix;
        }

        public static StringType getSkuPrefix(Builder builder) {
            return builder.skuPrefix;
        }

        public static StringType getSkuPostfix(Builder builder) {
            return builder.skuPostfix;
        }

        public static List<Map<String, String>> getAttributes(Builder builder) {
            return builder.attributes;
        }

        public static String getSector(Builder builder) {
            return builder.sector;
        }

        public static String getDepartment(Builder builder) {
            return builder.department;
        }

        public static String getMajorCategory(Builder builder) {
            return builder.majorCategory;
        }

        public static String getSubCategory(Builder builder) {
            return builder.subCategory;
        }

        public static String getItemType(Builder builder) {
            return builder.itemType;
        }

        public static StringType getUnitOfMeasure(Builder builder) {
            return builder.unitOfMeasure;
        }

        public static FloatType getCorrectedTotalPrice(Builder builder) {
            return builder.correctedTotalPrice;
        }

        public static FloatType getTotalPrice(Builder builder) {
            return builder.totalPrice;
        }

        public static float getFullPrice(Builder builder) {
            return builder.fullPrice;
        }

        public static int getLine(Builder builder) {
            return builder.line;
        }

        public static StringType getProductNumber(Builder builder) {
            return builder.productNumber;
        }

        public static StringType getDescription(Builder builder) {
            return builder.description;
        }

        public static String getCorrectedProductName(Builder builder) {
            return builder.correctedProductName;
        }

        public static String getProductName(Builder builder) {
            return builder.productName;
        }

        public static String getCorrectedBrand(Builder builder) {
            return builder.correctedBrand;
        }

        public static String getBrand(Builder builder) {
            return builder.brand;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static String getSize(Builder builder) {
            return builder.size;
        }

        public static String getRewardsGroup(Builder builder) {
            return builder.rewardsGroup;
        }

        public static String getCompetitorRewardsGroup(Builder builder) {
            return builder.competitorRewardsGroup;
        }

        public static String getCorrectedUpc(Builder builder) {
            return builder.correctedUpc;
        }

        public static String getUpc(Builder builder) {
            return builder.upc;
        }

        public static FloatType getCorrectedQuantity(Builder builder) {
            return builder.correctedQuantity;
        }

        public static String getCorrectedImageUrl(Builder builder) {
            return builder.correctedImageUrl;
        }

        public static String getImageUrl(Builder builder) {
            return builder.imageUrl;
        }

        public static List<AdditionalLine> getAdditionalLines(Builder builder) {
            return builder.additionalLines;
        }

        public static FloatType getPriceAfterCoupons(Builder builder) {
            return builder.priceAfterCoupons;
        }

        public static String getShippingStatus(Builder builder) {
            return builder.shippingStatus;
        }

        public static boolean getVoided(Builder builder) {
            return builder.voided;
        }

        public static double getProbability(Builder builder) {
            return builder.probability;
        }

        public static List<Product> getPossibleProducts(Builder builder) {
            return builder.possibleProducts;
        }

        public static List<Product> getSubProducts(Builder builder) {
            return builder.subProducts;
        }

        public static boolean getSensitive(Builder builder) {
            return builder.sensitive;
        }

        public static FloatType getQuantity(Builder builder) {
            return builder.quantity;
        }

        public static String getBlinkReceiptBrand(Builder builder) {
            return builder.blinkReceiptBrand;
        }

        public static String getBlinkReceiptCategory(Builder builder) {
            return builder.blinkReceiptCategory;
        }

        /**
         * Sets the flag marking whether the product is added to purchase
         *
         * @param added whether the product is added.
         * @return this builder.
         */
        public Builder added(boolean added) {
            this.added = added;
            return this;
        }

        /**
         * Sets the name of the brand to which the product belongs.
         *
         * @param blinkReceiptBrand the detected product brand.
         * @return this builder.
         */
        public Builder blinkReceiptBrand(@Nullable String blinkReceiptBrand) {
            this.blinkReceiptBrand = blinkReceiptBrand;
            return this;
        }

        /**
         * Sets the universal product category.
         *
         * @param blinkReceiptCategory the universal product category.
         * @return this builder.
         */
        public Builder blinkReceiptCategory(@Nullable String blinkReceiptCategory) {
            this.blinkReceiptCategory = blinkReceiptCategory;
            return this;
        }

        /**
         * Sets the detected product brand.
         *
         * @param brand the detected product brand.
         * @return this builder.
         */
        public Builder brand(@Nullable String brand) {
            this.brand = brand;
            return this;
        }

        /**
         * Sets the universal product category.
         *
         * @param category the universal product category.
         * @return this builder.
         */
        public Builder category(@Nullable String category) {
            this.category = category;
            return this;
        }

        /**
         * Sets the competitor rewards group.
         *
         * @param competitorRewardsGroup the competitor rewards group.
         * @return this builder.
         */
        public Builder competitorRewardsGroup(@Nullable String competitorRewardsGroup) {
            this.competitorRewardsGroup = competitorRewardsGroup;
            return this;
        }

        /**
         * Sets the brand the product had before it was corrected.
         * See {@link Product#originalBrand()}.
         *
         * @param correctedBrand the brand before correction.
         * @return this builder.
         */
        public Builder correctedBrand(@Nullable String correctedBrand) {
            this.correctedBrand = correctedBrand;
            return this;
        }

        /**
         * Sets the image link the product had before it was corrected.
         * See {@link Product#originalImageUrl()}.
         *
         * @param correctedImageUrl the image link before correction.
         * @return this builder.
         */
        public Builder correctedImageUrl(@Nullable String correctedImageUrl) {
            this.correctedImageUrl = correctedImageUrl;
            return this;
        }

        /**
         * Sets the product name the product had before it was corrected.
         * See {@link Product#originalProductName()}.
         *
         * @param correctedProductName the product name before correction.
         * @return this builder.
         */
        public Builder correctedProductName(@Nullable String correctedProductName) {
            this.correctedProductName = correctedProductName;
            return this;
        }

        /**
         * Sets extendedFields
         *
         * @param extendedFields the extendedFields
         * @return this builder
         */
        public Builder extendedFields(@Nullable Map<String, String> extendedFields) {
            this.extendedFields = extendedFields;
            return this;
        }

        /**
         * Sets fuelType
         *
         * @param fuelType the fuelType
         * @return this builder
         */
        public Builder fuelType(@Nullable String fuelType) {
            this.fuelType = fuelType;
            return this;
        }

        /**
         * The corrected* fields hold values from before correction. The constructor moves them
         * into Product's original fields. transient affects only Java serialization and
         * serializers that honour the modifier.
         */
        @Nullable
        public transient String correctedBrand;

        /**
         * Sets the quantity the product had before it was corrected. See {@link Product#originalQuantity()}.
         *
         * @param correctedQuantity the quantity before correction.
         * @return this builder.
         */
        public Builder correctedQuantity(@Nullable FloatType correctedQuantity) {
            this.correctedQuantity = correctedQuantity;
            return this;
        }

        @Nullable
        public transient FloatType correctedQuantity;

        /**
         * Sets the link to product's representative image
         *
         * @param imageUrl the link to product's representative image
         * @return this builder.
         */
        public Builder imageUrl(@Nullable String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @Nullable
        public transient String correctedImageUrl;

        /**
         * Sets the name of the product.
         *
         * @param productName the name of the product.
         * @return this builder.
         */
        public Builder productName(@Nullable String productName) {
            this.productName = productName;
            return this;
        }

        @Nullable
        public transient String correctedProductName;

        /**
         * Sets the UPC the product had before it was corrected. See {@link Product#originalUpc()}.
         *
         * @param correctedUpc the UPC before correction.
         * @return this builder.
         */
        public Builder correctedUpc(@Nullable String correctedUpc) {
            this.correctedUpc = correctedUpc;
            return this;
        }

        @Nullable
        public transient String correctedUpc;

        /**
         * Stores the unit price before correction; {@link #build()} does not use it.
         *
         * @param correctedUnitPrice the unit price before correction.
         * @return this builder.
         */
        public Builder _unitPrice(@Nullable FloatType correctedUnitPrice) {
            this.correctedUnitPrice = correctedUnitPrice;
            return this;
        }

        @Nullable
        public transient FloatType correctedUnitPrice;

        /**
         * Sets the total price the product had before it was corrected. See {@link Product#originalTotalPrice()}.
         *
         * @param correctedTotalPrice the total price before correction.
         * @return this builder.
         */
        public Builder correctedTotalPrice(@Nullable FloatType correctedTotalPrice) {
            this.correctedTotalPrice = correctedTotalPrice;
            return this;
        }

        @Nullable
        public transient FloatType correctedTotalPrice;

        /**
         * Sets the total price of the product.
         *
         * @param totalPrice the total price of the product.
         * @return this builder.
         */
        public Builder totalPrice(@Nullable FloatType totalPrice) {
            this.totalPrice = totalPrice;
            return this;
        }

        /**
         * Sets a flag to indicate whether product was modified.
         *
         * @param modified the product was modified
         * @return this builder
         */
        public Builder modified(boolean modified) {
            this.modified = modified;
            return this;
        }

        /**
         * The flag defaults to false, so a product is unmodified unless this is set or
         * corrections() runs.
         */
        public transient boolean modified = false;

        public Builder upcModified(boolean upcModified) {
            this.upcModified = upcModified;
            return this;
        }

        public transient boolean upcModified = false;

        /**
         * Sets a flag to indicate whether product image Url was modified.
         *
         * @param imageUrlModified the product image was modified
         * @return this builder
         */
        public Builder imageUrlModified(boolean imageUrlModified) {
            this.imageUrlModified = imageUrlModified;
            return this;
        }

        public transient boolean imageUrlModified = false;

        /**
         * Sets a flag to indicate whether product name was modified.
         *
         * @param productNameModified the product name was modified
         * @return this builder
         */
        public Builder productNameModified(boolean productNameModified) {
            this.productNameModified = productNameModified;
            return this;
        }

        public transient boolean productNameModified = false;

        /**
         * Sets a flag to indicate whether product brand was modified.
         *
         * @param brandModified the product brand was modified
         * @return this builder
         */
        public Builder brandModified(boolean brandModified) {
            this.brandModified = brandModified;
            return this;
        }

        public transient boolean brandModified = false;

        /**
         * Sets a flag indicating whether the product is sensitive.
         *
         * @param sensitive marks whether the instance is sensitive or not.
         * @return this builder.
         */
        public Builder sensitive(boolean sensitive) {
            this.sensitive = sensitive;
            return this;
        }

        /**
         * Sets a list of {@link AdditionalLine} instances associated with this product.
         *
         * @param additionalLines the additional lines associated with this product.
         * @return this builder.
         */
        public Builder additionalLines(@Nullable List<AdditionalLine> additionalLines) {
            this.additionalLines = additionalLines;
            return this;
        }

        /**
         * Sets the price of the item after a discount is applied, if any.
         *
         * @param priceAfterCoupons the price of the item after a discount is applied
         * @return this builder.
         */
        public Builder priceAfterCoupons(@Nullable FloatType priceAfterCoupons) {
            this.priceAfterCoupons = priceAfterCoupons;
            return this;
        }

        /**
         * Sets shipping status for item.
         *
         * @param shippingStatus shipping status
         * @return this builder.
         */
        public Builder shippingStatus(@Nullable String shippingStatus) {
            this.shippingStatus = shippingStatus;
            return this;
        }

        /**
         * Sets whether this product summary line has been voided. The product should not be counted towards total.
         *
         * @param voided indicates whether this product has been voided
         * @return this builder.
         */
        public Builder voided(boolean voided) {
            this.voided = voided;
            return this;
        }

        public Builder description(@Nullable StringType description) {
            this.description = description;
            return this;
        }

        /**
         * Sets quantity of total items that have been bought of this type.
         *
         * @param quantity the quantity of total items that have been bought of this type.
         * @return this builder.
         */
        public Builder quantity(@Nullable FloatType quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder unitPrice(@Nullable FloatType unitPrice) {
            this.unitPrice = unitPrice;
            return this;
        }

        public Builder unitOfMeasure(@Nullable StringType unitOfMeasure) {
            this.unitOfMeasure = unitOfMeasure;
            return this;
        }

        public Builder fullPrice(float fullPrice) {
            this.fullPrice = fullPrice;
            return this;
        }

        public Builder line(int line) {
            this.line = line;
            return this;
        }

        public Builder probability(double prop) {
            probability = prop;
            return this;
        }

        public Builder possibleProducts(@Nullable List<Product> possibleProducts) {
            this.possibleProducts = possibleProducts;
            return this;
        }

        public Builder subProducts(@Nullable List<Product> subProducts) {
            this.subProducts = subProducts;
            return this;
        }

        /**
         * Sets product number.
         *
         * @param productNumber product number.
         * @return this builder.
         */
        public Builder productNumber(@Nullable StringType productNumber) {
            this.productNumber = productNumber;
            return this;
        }

        public Builder size(@Nullable String size) {
            this.size = size;
            return this;
        }

        public Builder rewardsGroup(@Nullable String rewardsGroup) {
            this.rewardsGroup = rewardsGroup;
            return this;
        }

        public Builder upc(@Nullable String upc) {
            this.upc = upc;
            return this;
        }

        public Builder descriptionPrefix(@Nullable StringType descriptionPrefix) {
            this.descriptionPrefix = descriptionPrefix;
            return this;
        }

        public Builder descriptionPostfix(@Nullable StringType descriptionPostfix) {
            this.descriptionPostfix = descriptionPostfix;
            return this;
        }

        public Builder skuPrefix(@Nullable StringType skuPrefix) {
            this.skuPrefix = skuPrefix;
            return this;
        }

        public Builder skuPostfix(@Nullable StringType skuPostfix) {
            this.skuPostfix = skuPostfix;
            return this;
        }

        public Builder attributes(@Nullable List<Map<String, String>> attributes) {
            this.attributes = attributes;
            return this;
        }

        @NonNull
        public Builder sector(@Nullable String sector) {
            this.sector = sector;
            return this;
        }

        @NonNull
        public Builder department(@Nullable String department) {
            this.department = department;
            return this;
        }

        @NonNull
        public Builder majorCategory(@Nullable String majorCategory) {
            this.majorCategory = majorCategory;
            return this;
        }

        @NonNull
        public Builder subCategory(@Nullable String subCategory) {
            this.subCategory = subCategory;
            return this;
        }

        public Builder itemType(@Nullable String itemType) {
            this.itemType = itemType;
            return this;
        }


        /**
         * Each call creates a new Product sharing this builder's collections. The builder can be
         * reused after building.
         */
        public Product build() {
            return new Product(this);
        }

    }

    /**
     * Creates a new empty builder object for building {@link Product} models.
     *
     * @return builder.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "Product{" +
                "productNumber=" + productNumber +
                ", productDescription=" + productDescription +
                ", quantity=" + quantity +
                ", unitPrice=" + unitPrice +
                ", unitOfMeasure=" + unitOfMeasure +
                ", totalPrice=" + totalPrice +
                ", fullPrice=" + fullPrice +
                ", line=" + line +
                ", productName='" + productName + '\'' +
                ", brand='" + brand + '\'' +
                ", category='" + category + '\'' +
                ", size='" + size + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", additionalLines=" + additionalLines +
                ", priceAfterCoupons=" + priceAfterCoupons +
                ", isVoided=" + isVoided +
                ", probability=" + probability +
                ", sensitive=" + sensitive +
                ", possibleProducts=" + possibleProducts +
                ", subProducts=" + subProducts +
                ", added=" + added +
                ", _brand='" + _brand + '\'' +
                ", _productName='" + _productName + '\'' +
                ", _imageUrl='" + _imageUrl + '\'' +
                ", _upc='" + _upc + '\'' +
                ", _totalPrice=" + _totalPrice +
                ", _quantity=" + _quantity +
                ", _unitPrice=" + _unitPrice +
                ", blinkReceiptBrand='" + blinkReceiptBrand + '\'' +
                ", blinkReceiptCategory='" + blinkReceiptCategory + '\'' +
                ", extendedFields=" + extendedFields +
                ", fuelType='" + fuelType + '\'' +
                ", _modified=" + _modified +
                ", _upcModified=" + _upcModified +
                ", _imageUrlModified=" + _imageUrlModified +
                ", _productNameModified=" + _productNameModified +
                ", _brandModified=" + _brandModified +
                ", descriptionPrefix=" + descriptionPrefix +
                ", descriptionPostfix=" + descriptionPostfix +
                ", skuPrefix=" + skuPrefix +
                ", skuPostfix=" + skuPostfix +
                ", attributes=" + attributes +
                ", sector='" + sector + '\'' +
                ", department='" + department + '\'' +
                ", majorCategory='" + majorCategory + '\'' +
                ", subCategory='" + subCategory + '\'' +
                ", itemType='" + itemType + '\'' +
                '}';
    }

    @Nullable
    private final StringType productNumber;
    @Nullable
    private final StringType productDescription;
    /**
     * quantity, unitPrice, totalPrice, productName, brand, upc and imageUrl are not final because
     * corrections() replaces them after construction.
     */
    @Nullable
    private FloatType quantity;
    @Nullable
    private FloatType unitPrice;
    @Nullable
    private final StringType unitOfMeasure;
    @Nullable
    private FloatType totalPrice;
    private final float fullPrice;
    private final int line;
    @Nullable
    private String productName;
    @Nullable
    private String brand;
    @Nullable
    private final String category;
    @Nullable
    private final String size;
    @Nullable
    private final String rewardsGroup;
    @Nullable
    private final String competitorRewardsGroup;
    @Nullable
    private String upc;
    @Nullable
    private String imageUrl;
    @Nullable
    private final List<AdditionalLine> additionalLines;
    @Nullable
    private final FloatType priceAfterCoupons;
    @Nullable
    private final String shippingStatus;
    private final boolean isVoided;
    private final double probability;
    @Nullable
    private final List<Product> possibleProducts;
    @Nullable
    private final List<Product> subProducts;

    /**
     * Holds the brand from before the latest change made by corrections(). It is null if that
     * never happened, or if the brand was null then.
     */
    @Nullable
    private transient String _brand;

    /**
     * True only if the latest corrections() call changed the brand.
     */
    public boolean brandModified() {
        return _brandModified;
    }

    /**
     * True after any corrections() call, whether or not a value changed.
     */
    public boolean modified() {
        return _modified;
    }

    public boolean upcModified() {
        return _upcModified;
    }

    public boolean imageUrlModified() {
        return _imageUrlModified;
    }

    public boolean productNameModified() {
        return _productNameModified;
    }

    @Nullable
    public String originalUpc() {
        return _upc;
    }

    @Nullable
    public String originalBrand() {
        return _brand;
    }

    @Nullable
    public String originalProductName() {
        return _productName;
    }

    @Nullable
    public String originalImageUrl() {
        return _imageUrl;
    }

    @Nullable
    public FloatType originalTotalPrice() {
        return _totalPrice;
    }

    @Nullable
    public FloatType originalQuantity() {
        return _quantity;
    }

    /**
     * Set only by corrections() when a numeric field changed, or read from a parcel.
     */
    @Nullable
    public FloatType originalUnitPrice() {
        return _unitPrice;
    }

    @Nullable
    private transient String _productName;
    @Nullable
    private transient String _imageUrl;
    @Nullable
    private transient String _upc;
    @Nullable
    private transient FloatType _totalPrice;
    @Nullable
    private transient FloatType _quantity;
    @Nullable
    private transient FloatType _unitPrice;
    private final boolean sensitive;
    @Nullable
    private final String blinkReceiptBrand;
    @Nullable
    private final String blinkReceiptCategory;
    /**
     * Not final because the Parcel constructor assigns it only when the bundle has keys, and
     * otherwise leaves it null.
     */
    @Nullable
    private Map<String, String> extendedFields;
    @Nullable
    private final String fuelType;
    /**
     * The flags are transient, yet writeToParcel writes them, so they survive parceling but not
     * Java serialization.
     */
    private transient boolean _modified = false;
    private transient boolean _upcModified = false;
    private transient boolean _imageUrlModified = false;
    private transient boolean _productNameModified = false;
    private transient boolean _brandModified = false;

    @Nullable
    private final StringType descriptionPrefix;
    @Nullable
    private final StringType descriptionPostfix;
    @Nullable
    private final StringType skuPrefix;
    @Nullable
    private final StringType skuPostfix;

    @Nullable
    private final List<Map<String, String>> attributes;

    @Nullable
    private final String sector;
    @Nullable
    private final String department;
    @Nullable
    private final String majorCategory;
    @Nullable
    private final String subCategory;
    @Nullable
    private final String itemType;

    /**
     * Applies corrections to this instance in place and returns the same object, so every holder
     * of the reference sees the new values. A string field is replaced only when its correction is
     * non-null and differs from the current value ignoring case. For example, brand "milk"
     * corrected to "MILK" stays unchanged and its flag stays false. The replaced value moves into
     * the matching original field.
     */
    @NonNull
    public Product corrections(@Nullable String correctedBrand, @Nullable String correctedUpc, @Nullable String correctedProductName, @Nullable String correctedImageUrl, float correctedTotalPrice, float correctedQuantity) {
        // Tracks only the numeric corrections, total price and quantity. It decides whether the
        // unit price is recomputed. String corrections never set it.
        boolean corrected = false;
        // The flags are reset on every call, so they describe only the latest call. The original
        // fields are not reset. A second call that changes brand again stores the first call's
        // corrected brand as the original.
        _modified = false;
        _upcModified = false;
        _imageUrlModified = false;
        _productNameModified = false;
        _brandModified = false;

        // equalsIgnoreCase(null) returns false, so a null current value is always replaced by a
        // non-null correction, and the original becomes null.
        if (correctedImageUrl != null && !correctedImageUrl.equalsIgnoreCase(imageUrl)) {
            _imageUrl = imageUrl;
            imageUrl = correctedImageUrl;
            _imageUrlModified = true;
        }

        if (correctedProductName != null && !correctedProductName.equalsIgnoreCase(productName)) {
            _productName = productName;
            productName = correctedProductName;
            _productNameModified = true;
        }

        if (correctedBrand != null && !correctedBrand.equalsIgnoreCase(brand)) {
            _brand = brand;
            brand = correctedBrand;
            _brandModified = true;
        }

        if (correctedUpc != null && !correctedUpc.equalsIgnoreCase(upc)) {
            _upc = upc;
            upc = correctedUpc;
            _upcModified = true;
        }

        // The total price is corrected only when one was detected. A null total is left null even
        // if a correction is passed. The 0.001 tolerance treats tiny float differences as equal,
        // e.g. 4.99 vs 4.9902 is a change but 4.99 vs 4.9900002 is not. The detected confidence is
        // carried over to the new value.
        if (totalPrice != null && Math.abs(correctedTotalPrice - totalPrice.value()) > 0.001) {
            _totalPrice = totalPrice;
            totalPrice = new FloatType(correctedTotalPrice, totalPrice.confidence());
            corrected = true;
        }
        // A missing quantity is compared as 0.001. A real correction such as 1 then counts as a
        // change (|1 - 0.001| = 0.999 > 0.001), and the null original is kept in
        // originalQuantity().
        float originalQuantity = this.quantity != null ? this.quantity.value() : 0.001f;
        if (Math.abs(correctedQuantity - originalQuantity) > 0.001) {
            _quantity = this.quantity;
            // Only the value is set here, with no confidence carried from the old quantity.
            this.quantity = new FloatType(correctedQuantity);
            corrected = true;
        }
        // The unit price is rebuilt from the two arguments, not from the stored fields, whenever
        // either numeric field changed. This holds even if totalPrice was null and only the
        // quantity changed. Example: correctedTotalPrice 10 and correctedQuantity 4 give a unit
        // price of 2.5.
        if (corrected) {
            _unitPrice = unitPrice;
            try {
                // Float division does not throw. A corrected quantity of 0 gives Infinity, or NaN
                // when the total is also 0. If the FloatType constructor throws, unitPrice keeps
                // its old value, which originalUnitPrice() already returns as well.
                unitPrice = new FloatType(correctedTotalPrice / correctedQuantity);
            } catch (Exception e) {
                Timberland.e(e);
            }
        }
        // Set unconditionally, so modified() is true after any call, even one that changed
        // nothing.
        _modified = true;
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The write order is the format. The Parcel constructor reads the same fields in the same
     * sequence with matching types. Any write added, removed or reordered here needs the same
     * change there, or every later field is read misaligned. New fields go at the end on both
     * sides.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeParcelable records null, so null StringType and FloatType values come back as null.
        dest.writeParcelable(productNumber, flags);
        dest.writeParcelable(productDescription, flags);
        dest.writeParcelable(quantity, flags);
        dest.writeParcelable(unitPrice, flags);
        dest.writeParcelable(unitOfMeasure, flags);
        dest.writeParcelable(totalPrice, flags);
        dest.writeFloat(fullPrice);
        dest.writeInt(line);
        dest.writeString(productName);
        dest.writeString(brand);
        dest.writeString(category);
        dest.writeString(size);
        dest.writeString(rewardsGroup);
        dest.writeString(competitorRewardsGroup);
        dest.writeString(upc);
        dest.writeString(imageUrl);
        // writeTypedList writes a marker for a null list. createTypedArrayList turns that marker
        // back into null, so null and empty lists stay distinct.
        dest.writeTypedList(additionalLines);
        dest.writeParcelable(priceAfterCoupons, flags);
        dest.writeString(shippingStatus);
        // Booleans take one byte. Any non-zero byte reads back as true.
        dest.writeByte((byte) (isVoided ? 1 : 0));
        dest.writeDouble(probability);
        dest.writeTypedList(possibleProducts);

        // The original values are transient but are written explicitly, so corrections survive
        // parceling.
        dest.writeString(_brand);
        dest.writeString(_upc);
        dest.writeParcelable(_totalPrice, flags);
        dest.writeParcelable(_quantity, flags);
        dest.writeParcelable(_unitPrice, flags);
        dest.writeByte((byte) (_modified ? 1 : 0));
        // added travels only through the parcel. This is the only way a product carries true.
        dest.writeByte((byte) (added ? 1 : 0));
        dest.writeByte((byte) (sensitive ? 1 : 0));
        dest.writeString(_productName);
        dest.writeString(_imageUrl);
        // Sub-products are written through their own writeToParcel, so a nested tree is written
        // depth-first.
        dest.writeTypedList(subProducts);
        dest.writeString(blinkReceiptBrand);
        dest.writeString(blinkReceiptCategory);
        dest.writeByte((byte) (_upcModified ? 1 : 0));
        dest.writeByte((byte) (_imageUrlModified ? 1 : 0));
        dest.writeByte((byte) (_productNameModified ? 1 : 0));
        dest.writeByte((byte) (_brandModified ? 1 : 0));
        // Map values are sent as a Bundle. The reader keeps only non-empty string values, so a
        // pair like "a" -> "" is lost in a round trip.
        dest.writeBundle(CollectionUtils.bundle(extendedFields));
        dest.writeString(fuelType);
        dest.writeParcelable(descriptionPrefix, flags);
        dest.writeParcelable(descriptionPostfix, flags);
        dest.writeParcelable(skuPrefix, flags);
        dest.writeParcelable(skuPostfix, flags);
        // Each attribute map becomes one Bundle. A null or empty attributes list is written as an
        // empty list, so after reading, attributes is never null.
        List<Bundle> _attributes = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(attributes)) {
            for (Map<String, String> map : attributes) {
                _attributes.add(CollectionUtils.bundle(map));
            }
        }
        // The Bundles inside are read back with Product's class loader in the Parcel constructor.
        dest.writeList(_attributes);
        dest.writeString(sector);
        dest.writeString(department);
        dest.writeString(majorCategory);
        dest.writeString(subCategory);
        dest.writeString(itemType);
    }

    /**
     * Parcelable requires this field name. It also builds the nested possibleProducts and
     * subProducts lists.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };


    /**
     * Reads fields in exactly the order writeToParcel writes them. Each read must match the type
     * of the corresponding write.
     */
    public Product(@NonNull Parcel parcel) {
        productNumber = parcel.readParcelable(StringType.class.getClassLoader());
        productDescription = parcel.readParcelable(StringType.class.getClassLoader());
        quantity = parcel.readParcelable(FloatType.class.getClassLoader());
        unitPrice = parcel.readParcelable(FloatType.class.getClassLoader());
        unitOfMeasure = parcel.readParcelable(StringType.class.getClassLoader());
        totalPrice = parcel.readParcelable(FloatType.class.getClassLoader());
        fullPrice = parcel.readFloat();
        line = parcel.readInt();
        productName = parcel.readString();
        brand = parcel.readString();
        category = parcel.readString();
        size = parcel.readString();
        rewardsGroup = parcel.readString();
        competitorRewardsGroup = parcel.readString();
        upc = parcel.readString();
        imageUrl = parcel.readString();
        // Null when a null list was written, otherwise a new list.
        additionalLines = parcel.createTypedArrayList(AdditionalLine.CREATOR);
        priceAfterCoupons = parcel.readParcelable(FloatType.class.getClassLoader());
        shippingStatus = parcel.readString();
        isVoided = parcel.readByte() != 0;
        probability = parcel.readDouble();
        // Uses this class's CREATOR recursively, so nested products are rebuilt to the depth that
        // was written.
        possibleProducts = parcel.createTypedArrayList(CREATOR);

        _brand = parcel.readString();
        _upc = parcel.readString();
        _totalPrice = parcel.readParcelable(FloatType.class.getClassLoader());
        _quantity = parcel.readParcelable(FloatType.class.getClassLoader());
        _unitPrice = parcel.readParcelable(FloatType.class.getClassLoader());
        // The modified flags and original values are read back without running corrections(), so
        // they keep the state they had when written.
        _modified = parcel.readByte() != 0;
        added = parcel.readByte() != 0;
        sensitive = parcel.readByte() != 0;
        _productName = parcel.readString();
        _imageUrl = parcel.readString();
        subProducts = parcel.createTypedArrayList(CREATOR);
        blinkReceiptBrand = parcel.readString();
        blinkReceiptCategory = parcel.readString();
        _upcModified = parcel.readByte() != 0;
        _imageUrlModified = parcel.readByte() != 0;
        _productNameModified = parcel.readByte() != 0;
        _brandModified = parcel.readByte() != 0;
        // A null bundle, or one with no keys, leaves extendedFields null. Otherwise only non-empty
        // string values are kept, e.g. {"a"="1", "b"=""} becomes {"a"="1"}. If every value is
        // empty, the result is an empty map, not null.
        BaseBundle extendedFields = parcel.readBundle(Product.class.getClassLoader());
        if (extendedFields != null) {
            Set<String> keys = extendedFields.keySet();
            if (!CollectionUtils.isNullOrEmpty(keys)) {
                this.extendedFields = new HashMap<>();
                for (String key : keys) {
                    String value = extendedFields.getString(key);
                    if (!StringUtils.isNullOrEmpty(value)) {
                        this.extendedFields.put(key, value);
                    }
                }
            }
        }
        fuelType = parcel.readString();
        descriptionPrefix = parcel.readParcelable(StringType.class.getClassLoader());
        descriptionPostfix = parcel.readParcelable(StringType.class.getClassLoader());
        skuPrefix = parcel.readParcelable(StringType.class.getClassLoader());
        skuPostfix = parcel.readParcelable(StringType.class.getClassLoader());

        // The class loader is needed for the Bundle entries to be rebuilt. A null list was never
        // written, so this list is always present.
        ArrayList in_attributes = parcel.readArrayList(Product.class.getClassLoader());
        // attributes is always non-null after reading, even if the written product had null.
        attributes = new ArrayList<>();
        for (Object in_attribute : in_attributes) {
            // Entries that are not Bundles are skipped.
            if (in_attribute instanceof Bundle) {
                Bundle in_bundle = (Bundle) in_attribute;
                Set<String> keys = in_bundle.keySet();
                // A Bundle with no keys is dropped, so the list can be shorter than the one
                // written. A Bundle whose values are all empty still adds an empty map.
                if (!CollectionUtils.isNullOrEmpty(keys)) {
                    Map<String, String> out_map = new HashMap<>();

                    for (String key : keys) {
                        String value = in_bundle.getString(key);
                        if (!StringUtils.isNullOrEmpty(value)) {
                            out_map.put(key, value);
                        }
                    }

                    attributes.add(out_map);
                }
            }
        }

        // These five strings were written last, so they are read last. New fields belong after
        // them on both sides.
        sector = parcel.readString();
        department = parcel.readString();
        majorCategory = parcel.readString();
        subCategory = parcel.readString();
        itemType = parcel.readString();
    }
}
