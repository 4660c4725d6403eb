package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;

/**
 * Gson model of one payment entry. The keys "cardType" and "cardIssuer" are camelCase, and an
 * absent key leaves its field null.
 */
public class PaymentMethod {
    @SuppressWarnings("unused")
	@SerializedName(value = "amount") private FloatType amount;
    @SuppressWarnings("unused")
	@SerializedName(value = "method") private StringType method;
    @SuppressWarnings("unused")
	@SerializedName(value = "cardType") private StringType cardType;
    @SuppressWarnings("unused")
	@SerializedName(value = "cardIssuer") private StringType cardIssuer;

    /**
     * Payment method's paid amount
     *
     * @return amount
     */
    @SuppressWarnings("unused")
	@Nullable
    public FloatType amount() {
        // Null when the "amount" key is absent.
        return amount;
    }

    /**
     * Payment card's issuer details (e.g. Chase, Visa)
     *
     * @return cardIssuer
     */
    @SuppressWarnings("unused")
	@Nullable
    public StringType cardIssuer() {
        return cardIssuer;
    }

    /**
     * Type of payment card used this payment (e.g. Visa, Mastercard)
     *
     * @return cardType
     */
    @SuppressWarnings("unused")
	@Nullable
    public StringType cardType() {
        return cardType;
    }

    /**
     * Payment method's name (i.e. CC, EBT, GiftCard, etc.)
     *
     * @return method
     */
    @SuppressWarnings("unused")
	@Nullable
    public StringType method() {
        return method;
    }

    @Override @NonNull
    public String toString() {
        // Each field prints through its own toString, and null prints as "null".
        return "PaymentMethod{" +
                "amount=" + amount +
                ", method=" + method +
                ", cardType=" + cardType +
                ", cardIssuer=" + cardIssuer +
                '}';
    }
}
