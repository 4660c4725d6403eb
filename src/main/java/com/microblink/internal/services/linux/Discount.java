package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;

/**
 * Gson model of one discount entry in the service reply. Fields are filled by reflection from the
 * named keys, so an absent key leaves a reference field null and line at 0. The transformer skips
 * null entries in the discounts list.
 */
public class Discount {
    /** Description of the discount */
    @SerializedName(value = "description") private StringType description;

    /** Line number of the discount */
    @SerializedName(value = "line") private int line;

    /** Price amount */
    @SuppressWarnings("unused")
	@SerializedName(value = "price") private FloatType price;

    /** The sku of the item that has certain discount */
    @SuppressWarnings("unused")
	@SerializedName(value = "sku") private StringType sku;

    /** The type of discount */
    @SuppressWarnings("unused")
	@SerializedName(value = "type") private StringType type;

    /**
     * Description of the discount - optional
     *
     * @return text
     */
    @Nullable
    public StringType description() {
        return description;
    }

    /**
     * Line number of the discount
     *
     * @return line
     */
    public int line() {
        // Primitive, so a missing "line" key and an explicit 0 both read as 0.
        return line;
    }

    /**
     * price
     *
     * @return amount
     */
    @SuppressWarnings("unused")
	@Nullable
    public FloatType price() {
        return price;
    }

    /**
     * The SKU of the item which has this discount.
     *
     * @return sku
     */
    @SuppressWarnings("unused")
	@Nullable
    public StringType sku() {
        return sku;
    }

    /**
     * The type of discount
     *
     * @return type
     */
    @SuppressWarnings("unused")
	@Nullable
    public StringType type() {
        return type;
    }

    @Override @NonNull
    public String toString() {
        // Nested StringType and FloatType values print through their own toString, and null prints
        // as "null".
        return "Discount{" +
                "description=" + description +
                ", line=" + line +
                ", price=" + price +
                ", sku=" + sku +
                ", type=" + type +
                '}';
    }

}
