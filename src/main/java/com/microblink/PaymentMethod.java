/*
 * Holds one payment entry: a payment method, card type, card issuer and amount, each possibly
 * null. The values come in through the public constructor or from a Parcel through CREATOR, and
 * writeToParcel writes them back out in the same order. Getters hand back the stored references
 * unchanged.
 */
package com.microblink;

import com.microblink.core.StringType;
import com.microblink.core.FloatType;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaymentMethod implements Parcelable {

    private StringType  paymentMethod;
    private StringType  cardType;
    private StringType  cardIssuer;
    private FloatType   amount;

    public PaymentMethod(@Nullable final StringType paymentMethod,
                  @Nullable final StringType cardType,
                  @Nullable final StringType cardIssuer,
                  @Nullable final FloatType amount) {
        this.paymentMethod  = paymentMethod;
        this.cardType       = cardType;
        this.cardIssuer     = cardIssuer;
        this.amount         = amount;
    }

    /**
     * The fields must be read in exactly the order writeToParcel writes them (method, card type,
     * card issuer, amount). Reordering either side silently shifts values into the wrong fields.
     */
    protected PaymentMethod(final Parcel in) {
        this.paymentMethod  = in.readParcelable(StringType.class.getClassLoader());
        this.cardType       = in.readParcelable(StringType.class.getClassLoader());
        this.cardIssuer     = in.readParcelable(StringType.class.getClassLoader());
        this.amount         = in.readParcelable(FloatType.class.getClassLoader());
    }

    // region Getters
    @Nullable
    public StringType paymentMethod() {
        return paymentMethod;
    }

    @Nullable
    public StringType cardType() {
        return cardType;
    }

    @Nullable
    public StringType cardIssuer() {
        return cardIssuer;
    }

    public FloatType amount() {
        return amount;
    }
    // endregion


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeParcelable accepts null, so absent values round-trip back to null through the
        // parcel constructor.
        dest.writeParcelable(this.paymentMethod, flags);
        dest.writeParcelable(this.cardType, flags);
        dest.writeParcelable(this.cardIssuer, flags);
        dest.writeParcelable(this.amount, flags);
    }

    /**
     * Android uses this to rebuild instances from a Parcel. Each rebuilt instance goes through the
     * protected parcel constructor.
     */
    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(final Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(final int size) {
            return new PaymentMethod[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "PaymentMethod{" +
                "paymentMethod=" + paymentMethod +
                ", cardType=" + cardType +
                ", cardIssuer=" + cardIssuer +
                ", amount=" + amount +
                '}';
    }
}
