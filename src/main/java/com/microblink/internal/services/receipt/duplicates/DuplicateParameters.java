/*
 * Carries the receipt values used to ask the service whether a receipt was already submitted.
 * Callers fill a Builder through chained setters and then call build, which hands the Builder to
 * the constructor so every field is copied once. The built object has read-only accessors and no
 * setters. Its @SerializedName keys also let Gson fill the same type, through the no-argument
 * constructor, from the params object echoed back in a search response. Every string is nullable,
 * while total and productCount are primitives that read as 0 when never set.
 */
package com.microblink.internal.services.receipt.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/** Parameters for duplicate search http request. */
@SuppressWarnings({
  "NullableProblems",
  "NotNullFieldNotInitialized",
  "unused",
  "RedundantSuppression",
  "UnusedReturnValue"
})
public final class DuplicateParameters {

  @SerializedName("barcode")
  @Nullable
  private String barcode;

  @SerializedName("cashier_id")
  @Nullable
  private String cashierId;

  // Purchase date as text; DuplicateSearchServiceImpl sends it under the same purchased_date key.
  @SerializedName("purchased_date")
  @Nullable
  private String date;

  @SerializedName("last_4_cc")
  @Nullable
  private String last4CreditCard;

  @SerializedName("merchant_name")
  @Nullable
  private String merchantName;

  @SerializedName("phone_number")
  @Nullable
  private String phoneNumber;

  // Because this is a primitive, an unset count is 0 rather than null, and it is still sent in the
  // request.
  @SerializedName("product_count")
  private int productCount;

  // This is the only field without @SerializedName. The request map built by
  // DuplicateSearchServiceImpl leaves it out, so it goes no further than this object's accessor
  // and toString.
  @Nullable private Date receiptDateTime;

  @SerializedName("register_id")
  @Nullable
  private String registerId;

  // Purchase time as text; the request map sends it under purchased_time_hh_mm, not under this
  // JSON key.
  @SerializedName("purchased_time_string")
  @Nullable
  private String time;

  // Primitive float that is 0 when unset. It is sent through String.valueOf, so 12.5f becomes
  // "12.5" and an unset total becomes "0.0".
  @SerializedName("total")
  private float total;

  @SerializedName("transaction_id")
  @Nullable
  private String transactionId;

  // Copies each Builder field once, so later Builder changes do not alter an object that is
  // already built. The Date is assigned by reference, not cloned.
  public DuplicateParameters(@NonNull final Builder builder) {
    barcode = builder.barcode;
    phoneNumber = builder.phoneNumber;
    total = builder.total;
    last4CreditCard = builder.last4CreditCard;
    time = builder.time;
    transactionId = builder.transactionId;
    cashierId = builder.cashierId;
    merchantName = builder.merchantName;
    registerId = builder.registerId;
    productCount = builder.productCount;
    date = builder.date;
    receiptDateTime = builder.receiptDateTime;
  }

  /** Default constructor. */
  public DuplicateParameters() {}

  // Starts an empty Builder; each setter returns that same Builder so calls can be chained before
  // build.
  @NonNull
  public static Builder newBuilder() {
    return new Builder();
  }

  @Nullable
  public String barcode() {
    return barcode;
  }

  @Nullable
  public String cashierId() {
    return cashierId;
  }

  @Nullable
  public String date() {
    return date;
  }

  @Nullable
  public String last4CreditCard() {
    return last4CreditCard;
  }

  @Nullable
  public String merchantName() {
    return merchantName;
  }

  @Nullable
  public String phoneNumber() {
    return phoneNumber;
  }

  public int productCount() {
    return productCount;
  }

  @Nullable
  public Date receiptDateTime() {
    return receiptDateTime;
  }

  @Nullable
  public String registerId() {
    return registerId;
  }

  @Nullable
  public String time() {
    return time;
  }

  @NonNull
  @Override
  public String toString() {
    return "DuplicateParameters{"
        + ", barcode='"
        + barcode
        + '\''
        + ", phoneNumber='"
        + phoneNumber
        + '\''
        + ", total="
        + total
        + ", last4CreditCard='"
        + last4CreditCard
        + '\''
        + ", time='"
        + time
        + '\''
        + ", transactionId='"
        + transactionId
        + '\''
        + ", cashierId='"
        + cashierId
        + '\''
        + ", merchantName='"
        + merchantName
        + '\''
        + ", registerId='"
        + registerId
        + '\''
        + ", productCount="
        + productCount
        + ", date='"
        + date
        + '\''
        + ", receiptDateTime="
        + receiptDateTime
        + '}';
  }

  public float total() {
    return total;
  }

  @Nullable
  public String transactionId() {
    return transactionId;
  }

  /** {@link DuplicateParameters} Builder. */
  public static final class Builder {

    /**
     * These fields mirror the outer fields one to one; the outer constructor reads them directly
     * when build passes this Builder in.
     */
    @Nullable private String barcode;

    @Nullable private String cashierId;

    @Nullable private String date;

    @Nullable private String last4CreditCard;

    @Nullable private String merchantName;

    @Nullable private String phoneNumber;

    private int productCount;

    @Nullable private Date receiptDateTime;

    @Nullable private String registerId;

    @Nullable private String time;

    private float total;

    @Nullable private String transactionId;

    public Builder() {}

    /** Sets barcode value. */
    @NonNull
    public Builder barcode(@Nullable final String barcode) {
      this.barcode = barcode;
      return this;
    }

    /** Builds {@link DuplicateParameters} object. */
    @NonNull
    public DuplicateParameters build() {
      // Each call makes a new, independent object from the Builder's current values, so one
      // Builder can produce several snapshots.
      return new DuplicateParameters(this);
    }

    /** Sets cashier id value. */
    @NonNull
    public Builder cashierId(@Nullable final String cashierId) {
      this.cashierId = cashierId;
      return this;
    }

    /** Sets purchase date value. */
    @NonNull
    public Builder date(@Nullable final String date) {
      this.date = date;
      return this;
    }

    /** Sets last 4 digits of credit card value. */
    @NonNull
    public Builder last4CreditCard(@Nullable final String last4CreditCard) {
      this.last4CreditCard = last4CreditCard;
      return this;
    }

    /** Sets merchant name value. */
    @NonNull
    public Builder merchantName(@Nullable final String merchantName) {
      this.merchantName = merchantName;
      return this;
    }

    /** Sets phone number value. */
    @NonNull
    public Builder phoneNumber(@Nullable final String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }

    /** Sets product count value. e.g. # of products in products list. */
    @NonNull
    public Builder productCount(final int productCount) {
      // Stores the count as given, with no range check; DuplicatesRepository passes the size of
      // its product list.
      this.productCount = productCount;
      return this;
    }

    /** Sets exact receipt date and time value. */
    @NonNull
    public Builder receiptDateTime(Date receiptDateTime) {
      // This parameter has no @Nullable, unlike the other setters, but a null is still stored as
      // is.
      this.receiptDateTime = receiptDateTime;
      return this;
    }

    /** Sets register id value. */
    @NonNull
    public Builder registerId(@Nullable final String registerId) {
      this.registerId = registerId;
      return this;
    }

    /** Sets purchase time value. */
    @NonNull
    public Builder time(@Nullable final String time) {
      this.time = time;
      return this;
    }

    @NonNull
    @Override
    public String toString() {
      // Lists the pending values in the same order as the built object's toString, so a Builder
      // can be compared with its result.
      return "Builder{"
          + ", barcode='"
          + barcode
          + '\''
          + ", phoneNumber='"
          + phoneNumber
          + '\''
          + ", total="
          + total
          + ", last4CreditCard='"
          + last4CreditCard
          + '\''
          + ", time='"
          + time
          + '\''
          + ", transactionId='"
          + transactionId
          + '\''
          + ", cashierId='"
          + cashierId
          + '\''
          + ", merchantName='"
          + merchantName
          + '\''
          + ", registerId='"
          + registerId
          + '\''
          + ", productCount="
          + productCount
          + ", date='"
          + date
          + '\''
          + ", receiptDateTime="
          + receiptDateTime
          + '}';
    }

    /** Sets total value. */
    @NonNull
    public Builder total(final float total) {
      // Stored as given; it is only turned into text when DuplicateSearchServiceImpl builds the
      // request map.
      this.total = total;
      return this;
    }

    /** Sets transaction id value. */
    @NonNull
    public Builder transactionId(@Nullable final String transactionId) {
      this.transactionId = transactionId;
      return this;
    }
  }
}
