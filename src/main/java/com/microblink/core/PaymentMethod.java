/*
 * Immutable holder for four optional values: a payment method, card type, card issuer and amount.
 * Each value is carried as a StringType or FloatType rather than a raw value, and any of them may
 * be null. As a Parcelable it can be passed between Android components. writeToParcel writes the
 * four fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public final class PaymentMethod implements Parcelable {
    @Nullable
    private final StringType paymentMethod;
    @Nullable
    private final StringType cardType;
    @Nullable
    private final StringType cardIssuer;
    @Nullable
    private final FloatType amount;

    public PaymentMethod(@Nullable StringType paymentMethod,
                  @Nullable StringType cardType,
                  @Nullable StringType cardIssuer,
                  @Nullable FloatType amount) {
        this.paymentMethod = paymentMethod;
        this.cardType = cardType;
        this.cardIssuer = cardIssuer;
        this.amount = amount;
    }

    @Nullable
    public FloatType amount() {
        return amount;
    }

    @Nullable
    public StringType cardIssuer() {
        return cardIssuer;
    }

    @Nullable
    public StringType cardType() {
        return cardType;
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public StringType paymentMethod() {
        return paymentMethod;
    }

    @Override
    @NonNull
    public String toString() {
        // Each field prints through its own toString, and null fields appear as "null".
        return "PaymentMethod{" +
                "paymentMethod=" + paymentMethod +
                ", cardType=" + cardType +
                ", cardIssuer=" + cardIssuer +
                ", amount=" + amount +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeParcelable records the concrete class with each value and accepts null, so absent
        // fields come back as null. The order of these four writes must match the reads in the
        // Parcel constructor.
        dest.writeParcelable(this.paymentMethod, flags);
        dest.writeParcelable(this.cardType, flags);
        dest.writeParcelable(this.cardIssuer, flags);
        dest.writeParcelable(this.amount, flags);
    }

    public PaymentMethod(@NonNull Parcel in) {
        // The class loader is needed to rebuild the stored type. amount passes FloatType's loader
        // because its stored class differs from the three string fields.
        this.paymentMethod = in.readParcelable(StringType.class.getClassLoader());
        this.cardType = in.readParcelable(StringType.class.getClassLoader());
        this.cardIssuer = in.readParcelable(StringType.class.getClassLoader());
        this.amount = in.readParcelable(FloatType.class.getClassLoader());
    }

    public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

}
