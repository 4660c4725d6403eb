/*
 * Holds one product entry parsed from JSON by Gson, with each field bound to its JSON key through
 * @SerializedName and exposed through a read-only accessor. Nothing in the class writes a field
 * after parsing, so an instance reflects the parsed payload as it arrived. Entries can nest:
 * subProducts holds further Product objects of the same shape, and infoLines holds InfoLine
 * entries. Absent keys leave object fields null and primitive fields at their defaults.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;

import java.util.List;

@SuppressWarnings({"PMD.TooManyFields", "PMD.TooManyMethods", "PMD.ExcessivePublicCount"})
public final class Product {
    // Stays 0 when the key is missing, so a 0 cannot be told apart from an absent line number.
    @SerializedName("line")
    private int line;

    @SerializedName("fullPrice")
    private FloatType fullPrice;

    @SerializedName("price")
    private FloatType price;

    @SerializedName("qty")
    private FloatType quantity;

    // A plain String rather than StringType, and keyed in snake case like the prefix and postfix
    // fields, unlike the camel-case keys around it.
    @SerializedName("fuel_type")
    private String fuelType;

    @SerializedName("rpn")
    private StringType rpn;

    @SerializedName("rsd")
    private StringType rsd;

    @SerializedName("totalPrice")
    private FloatType totalPrice;

    @SerializedName("uom")
    private StringType uom;

    @SerializedName("uomPrice")
    private FloatType uomPrice;

    @SerializedName("uomAmount")
    private FloatType uomAmount;

    @SerializedName("infoLines")
    private List<InfoLine> infoLines;

    // Both flags stay false when their keys are absent from the JSON.
    @SerializedName("ignored")
    private boolean ignored;

    @SerializedName("not_eligible")
    private boolean notEligible;

    @SerializedName("rsd_prefix")
    private String rsdPrefix;

    @SerializedName("rsd_postfix")
    private String rsdPostfix;

    @SerializedName("rpn_prefix")
    private String rpnPrefix;

    @SerializedName("rpn_postfix")
    private String rpnPostfix;

    @SerializedName("subProducts")
    private List<Product> subProducts;

    // Gson creates instances through this no-argument constructor and then assigns the fields.
    public Product() {}

    @Nullable
    public String fuelType() {
        return fuelType;
    }

    @Nullable
    public FloatType fullPrice() {
        return fullPrice;
    }

    public boolean ignored() {
        return ignored;
    }

    // Returns the parsed list itself, so changes made by one caller are visible to every other
    // holder of this product.
    @Nullable
    public List<InfoLine> infoLines() {
        return infoLines;
    }

    public int line() {
        return line;
    }

    public boolean notEligible() {
        return notEligible;
    }

    @Nullable
    public FloatType price() {
        return price;
    }

    @Nullable
    public FloatType quantity() {
        return quantity;
    }

    @Nullable
    public StringType rpn() {
        return rpn;
    }

    @Nullable
    public String rpnPostfix() {
        return rpnPostfix;
    }

    @Nullable
    public String rpnPrefix() {
        return rpnPrefix;
    }

    @Nullable
    public StringType rsd() {
        return rsd;
    }

    @Nullable
    public String rsdPostfix() {
        return rsdPostfix;
    }

    @Nullable
    public String rsdPrefix() {
        return rsdPrefix;
    }

    @Nullable
    public List<Product> subProducts() {
        return subProducts;
    }

    @Nullable
    public FloatType totalPrice() {
        return totalPrice;
    }

    @Nullable
    public StringType uom() {
        return uom;
    }

    @Nullable
    public FloatType uomPrice() {
        return uomPrice;
    }

    @Override
    public String toString() {
        // Lists every field, including uomAmount; nested lists print through their elements'
        // toString, so subProducts recurse into this method for each child.
        return "Product{"
                + "line=" + line
                + ", fullPrice=" + fullPrice
                + ", price=" + price
                + ", quantity=" + quantity
                + ", fuelType='" + fuelType + '\''
                + ", rpn=" + rpn
                + ", rsd=" + rsd
                + ", totalPrice=" + totalPrice
                + ", uom=" + uom
                + ", uomPrice=" + uomPrice
                + ", uomAmount=" + uomAmount
                + ", infoLines=" + infoLines
                + ", ignored=" + ignored
                + ", notEligible=" + notEligible
                + ", rsdPrefix=" + rsdPrefix
                + ", rsdPostfix=" + rsdPostfix
                + ", rpnPrefix=" + rpnPrefix
                + ", rpnPostfix=" + rpnPostfix
                + ", subProducts=" + subProducts
                + '}';
    }
}
