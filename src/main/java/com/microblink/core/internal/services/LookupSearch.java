/*
 * Carries one receipt line for a product lookup: description, product number, line index, optional
 * prices, a list of sub-product strings, rsd prefix and postfix, two confidence scores and a
 * weight flag. Instances always come from the nested Builder, whose public fields and chaining
 * setters collect values. build() passes the builder to the constructor, which copies each field
 * out through the builder's static getters. Nothing is validated, so unset fields keep Java
 * defaults.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class LookupSearch {
    @Nullable
    public final String description;
    @Nullable
    public final String productNumber;

    /**
     * If never set on the builder it stays 0, which looks the same as an explicit 0.
     */
    public final int line;

    /**
     * Boxed so that a missing price stays null instead of reading as 0.0.
     */
    @Nullable
    public final Float unitPrice;

    @Nullable
    public final Float fullPrice;

    /**
     * Holds the same list object that was given to the builder. The builder starts it as null, so
     * subProductsRsd(...) must be called before build() for this to be non-null.
     */
    @NonNull
    public final List<String> subProductsRsd;

    /**
     * No nullability annotation; both strings are null when their setters are never called.
     */
    public final String rsdPrefix;
    public final String rsdPostfix;
    /**
     * Both confidences default to 0f when unset, and no range is checked here.
     */
    public final float rsdConfidence;

    public final float rpnConfidence;
    public final boolean hasWeight;

    /**
     * Scalar fields are copied once, so later setter calls on the same builder leave this instance
     * unchanged; only the list stays shared.
     */
    public LookupSearch(@NonNull Builder builder){
        this.description = Builder.getDescription(builder);
        this.productNumber = Builder.getProductNumber(builder);
        this.line = Builder.getLine(builder);
        this.unitPrice = Builder.getUnitPrice(builder);
        this.fullPrice = Builder.getFullPrice(builder);
        this.subProductsRsd = Builder.getSubProductsRsd(builder);
        this.rsdPrefix = Builder.getRsdPrefix(builder);
        this.rsdPostfix = Builder.getRsdPostfix(builder);
        this.rsdConfidence = Builder.getRsdConfidence(builder);
        this.rpnConfidence = Builder.getRpnConfidence(builder);
        this.hasWeight = Builder.getHasWeight(builder);
    }

    /**
     * Same as new Builder(); every field starts at its Java default.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Nullable
    public String description() {
        return description;
    }

    @Nullable
    public Float fullPrice() {
        return fullPrice;
    }

    public boolean hasWeight() {
        return hasWeight;
    }

    public int line() {
        return line;
    }

    @Nullable
    public String productNumber() {
        return productNumber;
    }

    public float rpnConfidence() {
        return rpnConfidence;
    }

    public float rsdConfidence() {
        return rsdConfidence;
    }

    public String rsdPostfix() {
        return rsdPostfix;
    }

    public String rsdPrefix() {
        return rsdPrefix;
    }

    @NonNull
    public List<String> subProductsRsd() {
        return subProductsRsd;
    }

    /**
     * Prints every field, unitPrice included; null values appear as the text null.
     */
    @Override
    public String toString() {
        return "LookupSearch{" +
                "description='" + description + '\'' +
                ", productNumber='" + productNumber + '\'' +
                ", line=" + line +
                ", unitPrice=" + unitPrice +
                ", fullPrice=" + fullPrice +
                ", subProductsRsd=" + subProductsRsd +
                ", rsdPrefix='" + rsdPrefix + '\'' +
                ", rsdPostfix='" + rsdPostfix + '\'' +
                ", rsdConfidence=" + rsdConfidence +
                ", rpnConfidence=" + rpnConfidence +
                ", hasWeight=" + hasWeight +
                '}';
    }

    @Nullable
    public Float unitPrice() {
        return unitPrice;
    }

    /**
     * Mutable collector whose fields can be assigned directly or through the setters, each of
     * which returns this so calls chain.
     */
    public static class Builder {

        @Nullable
        public String description;
        @Nullable
        public String productNumber;

        public int line;

        @Nullable
        public Float unitPrice;
        @Nullable
        public Float fullPrice;
        @NonNull
        public List<String> subProductsRsd;
        public String rsdPrefix;
        public String rsdPostfix;
        public float rsdConfidence;
        public float rpnConfidence;
        public boolean hasWeight;

        public Builder(){
        }

        /**
         * The static getters take the builder as an argument, and the LookupSearch constructor
         * reads its values through them.
         */
        public static String getDescription(Builder builder){
            return builder.description;
        }

        public static String getProductNumber(Builder builder){
            return builder.productNumber;
        }

        public static boolean getHasWeight(Builder builder){
            return builder.hasWeight;
        }

        public static int getLine(Builder builder){
            return builder.line;
        }

        public static Float getUnitPrice(Builder builder){
            return builder.unitPrice;
        }

        public static Float getFullPrice(Builder builder){
            return builder.fullPrice;
        }

        public static List getSubProductsRsd(Builder builder){
            return builder.subProductsRsd;
        }

        public static String getRsdPrefix(Builder builder){
            return builder.rsdPrefix;
        }

        public static String getRsdPostfix(Builder builder){
            return builder.rsdPostfix;
        }

        public static float getRsdConfidence(Builder builder){
            return builder.rsdConfidence;
        }

        public static float getRpnConfidence(Builder builder){
            return builder.rpnConfidence;
        }

        /**
         * Can be called repeatedly; each call makes a new LookupSearch from the current values,
         * and all of them share the same subProductsRsd list.
         */
        @NonNull
        public LookupSearch build() {
            return new LookupSearch(this);
        }

        public Builder description(@Nullable String description) {
            this.description = description;
            return this;
        }

        public Builder fullPrice(@Nullable Float fullPrice) {
            this.fullPrice = fullPrice;
            return this;
        }

        public Builder hasWeight(boolean hasWeight) {
            this.hasWeight = hasWeight;
            return this;
        }

        public Builder line(int line) {
            this.line = line;
            return this;
        }

        public Builder productNumber(@Nullable String productNumber) {
            this.productNumber = productNumber;
            return this;
        }

        public Builder rpnConfidence(float rpnConfidence) {
            this.rpnConfidence = rpnConfidence;
            return this;
        }

        public Builder rsdConfidence(float rsdConfidence) {
            this.rsdConfidence = rsdConfidence;
            return this;
        }

        public Builder rsdPostfix(String rsdPostfix) {
            this.rsdPostfix = rsdPostfix;
            return this;
        }

        public Builder rsdPrefix(String rsdPrefix) {
            this.rsdPrefix = rsdPrefix;
            return this;
        }

        /**
         * The list is stored without copying, so adding to it later changes every LookupSearch
         * already built from this builder.
         */
        public Builder subProductsRsd(@NonNull List<String> subProductsRsd) {
            this.subProductsRsd = subProductsRsd;
            return this;
        }

        public Builder unitPrice(@Nullable Float unitPrice) {
            this.unitPrice = unitPrice;
            return this;
        }

    }
}
