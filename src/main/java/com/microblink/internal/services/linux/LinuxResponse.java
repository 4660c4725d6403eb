package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;

import java.util.List;

/**
 * Gson model of the OCR service's JSON reply. Each annotated field is read from the named key. An
 * absent key leaves references null, numbers at 0 and booleans false. Keys are snake_case except
 * "paymentMethods". The success flag is not part of the reply's meaning; the service sets it after
 * parsing, and the transformer rejects the reply unless it is true.
 */
public final class LinuxResponse {
    /** Payment terminal id */
    @SuppressWarnings("unused")
	@SerializedName(value = "payment_terminal_id") private String paymentTerminalId;
    /**
     * The terminal and transaction ids are plain strings with no confidence. When they are
     * non-empty, the transformer gives them a fixed confidence of 100.
     */
    @SuppressWarnings("unused")
	@SerializedName(value = "payment_transaction_id") private String paymentTransactionId;
    /**
     * Read from the key "long_transaction", even though the field and getter say transaction id.
     */
    @SuppressWarnings("unused")
	@SerializedName(value = "long_transaction") private StringType longTransactionId;
    
    @SuppressWarnings("unused")
	@SerializedName(value = "channel") private StringType channel;

    /** error messages if any */
    @SerializedName(value = "error") private String error;

    /** sdk version used during OCR request */
    @SuppressWarnings("unused")
	@SerializedName(value = "sdk_version") private String sdkVersion;

    /** id of the matched banner */
    @SerializedName(value = "banner_id") private int bannerId;

    /** Url of a merchant logo */
    @SerializedName(value = "merchant_logo") private String merchantLogo;

    /** A list of phone numbers found on the receipt */
    @SuppressWarnings("unused")
	@SerializedName(value = "phones") private List<StringType> phones;

    /** array of list items found on the receipt */
    @SerializedName(value = "products") private List<Product> products;

    /** Name and/or number of the cashier */
    @SuppressWarnings("unused")
	@SerializedName(value = "cashier") private StringType cashier;

    /** Date found on the receipt */
    @SuppressWarnings("unused")
	@SerializedName(value = "date") private StringType date;

    /** Discounts found on the receipt */
    @SerializedName(value = "discounts") private List<Discount> discounts;

    /** merchant csv */
    @SerializedName(value = "merchant_csv") private String merchantCsv;

    /** merchant name */
    @SuppressWarnings("unused")
	@SerializedName(value = "merchant_name") private String merchantName;

    /** merchant source */
    @SuppressWarnings("unused")
	@SerializedName(value = "merchant_source") private String merchantSource;

    /** Payment methods used for this receipt */
    @SuppressWarnings("unused")
	@SerializedName(value = "paymentMethods") private List<PaymentMethod> paymentMethods;

    /** raw text of the OCR request */
    @SerializedName(value = "raw_text") private String rawText;

    /** Register number of the receipt */
    @SuppressWarnings("unused")
	@SerializedName(value = "register") private StringType register;

    /** Store code or number for the receipt */
    @SuppressWarnings("unused")
	@SerializedName(value = "store") private StringType store;

    /** Store city the receipt comes from */
    @SuppressWarnings("unused")
	@SerializedName(value = "store_city") private StringType storeCity;

    /** Store state code the receipt comes from */
    @SuppressWarnings("unused")
	@SerializedName(value = "store_state") private StringType storeState;

    /** Store street the receipt comes from */
    @SuppressWarnings("unused")
	@SerializedName(value = "store_street") private StringType storeStreet;

    /** Store zip the receipt comes from */
    @SuppressWarnings("unused")
	@SerializedName(value = "store_zip") private StringType storeZip;

    /** subtotal amount */
    @SerializedName(value = "subtotal") private FloatType subtotal;

    /** total taxes amount */
    @SerializedName(value = "taxes") private FloatType taxes;

    /** unique receipt number */
    @SerializedName(value = "transaction") private StringType transaction;

    /** grand total amount */
    @SerializedName(value = "total") private FloatType total;

    /** Tax ID registration number */
    @SuppressWarnings("unused")
	@SerializedName(value = "tax_id") private StringType taxId;

    /**
     * Receipt's time
     */
    @SerializedName(value = "time") private StringType time;

    /**
     * Last four digits of the credit card (if listed)
     */
    @SuppressWarnings("unused")
	@SerializedName(value = "last4cc") private StringType last4cc;

    /**
     * Indicates whether the subtotal listed on the receipt matches
     * the sum of line-item amounts
     */
    @SuppressWarnings("unused")
	@SerializedName(value = "subtotal_matches") private boolean subtotalMatches;

    /**
     * top merchant name guess
     */
    @SerializedName(value = "merchant_guess") private String merchantMatchGuess;

    /**
     * OCR confidence of this receipt
     */
    @SuppressWarnings("unused")
	@SerializedName(value = "ocr_confidence") private float ocrConfidence;

    /**
     * False both when the key is absent and when the service sends false. The transformer copies
     * it unchanged.
     */
    @SuppressWarnings("unused")
	@SerializedName(value = "loyalty_program") private boolean loyaltyProgram;


    private boolean success = false;

    /**
     * 0 when the key is absent.
     */
    public int bannerId() {
        return bannerId;
    }

    /**
     * name and/or number of cashier
     *
     * @return cashier
     */
    @Nullable
    public StringType cashier() {
        return cashier;
    }

    @Nullable
    public StringType channel() {
        return channel;
    }

    /**
     * date
     *
     * @return date
     */
    @Nullable
    public StringType date() {
        return date;
    }

    @SuppressWarnings("unchecked")
	@Nullable
    public List<Discount> discounts() {
        return discounts;
    }

    /**
     * error or null if no error
     *
     * @return error
     */
    @Nullable
    public String error() {
        // Any non-empty error makes the service mark the reply unsuccessful, and the transformer
        // then returns null for it.
        return error;
    }

    /**
     * merchant csv
     *
     * @return csv
     */
    @Nullable
    public String merchantCsv() {
        return merchantCsv;
    }

    /**
     * merchant name guess
     *
     * @return merchant
     */
    @Nullable
    public String merchantMatchGuess() {
        // Read from the key "merchant_guess". The transformer keeps it only when non-empty and
        // gives it confidence 100.
        return merchantMatchGuess;
    }

    /**
     * Url to the image representing a merchant name
     *
     * @return logo
     */
    @Nullable
    public String merchantLogo() {
        return merchantLogo;
    }

    /**
     * 0 when the key is absent. No range is enforced here; the transformer copies it as-is.
     */
    public float ocrConfidence() {
        return ocrConfidence;
    }

    /**
     * A list of payment methods used
     *
     * @return list
     */
    @SuppressWarnings("unchecked")
	@Nullable
    public List<PaymentMethod> paymentMethods() {
        // Bound to the camelCase key "paymentMethods". The list may be null or hold null entries;
        // the transformer skips both.
        return paymentMethods;
    }

    /**
     * raw text of the OCR request
     *
     * @return text
     */
    @Nullable
    public String rawText() {
        // Copied into the result unchanged, including null.
        return rawText;
    }

    /**
     * a register number
     *
     * @return number
     */
    @Nullable
    public StringType register() {
        return register;
    }

    /**
     * a store code or number
     *
     * @return number
     */
    @Nullable
    public StringType store() {
        return store;
    }

    @Nullable
    public StringType storeCity() {
        return storeCity;
    }

    @Nullable
    public StringType storeState() {
        return storeState;
    }

    @Nullable
    public StringType storeStreet() {
        return storeStreet;
    }

    @Nullable
    public StringType storeZip() {
        return storeZip;
    }

    /**
     * subtotal amount
     *
     * @return amount
     */
    @Nullable
    public FloatType subtotal() {
        // The transformer uses amounts only after PricingUtils.valid accepts them, not merely when
        // they are non-null.
        return subtotal;
    }

    /**
     * Mutates this instance and returns it, so the call can be chained after parsing.
     */
    @NonNull
    public LinuxResponse success(final boolean success) {
        this.success = success;
        return this;
    }

    public boolean success() {
        return success;
    }

    /**
     * tax id
     *
     * @return taxId
     */
    @SuppressWarnings("unused")
	@Nullable
    public StringType taxId() {
        return taxId;
    }

    /**
     * taxes amount
     *
     * @return taxes
     */
    @Nullable
    public FloatType taxes() {
        return taxes;
    }

    /**
     * time
     *
     * @return time
     */
    @Nullable
    public StringType time() {
        return time;
    }

    @Nullable
    public String paymentTerminalId() {
        return paymentTerminalId;
    }
    
    @Nullable
    public String paymentTransactionId() {
        return paymentTransactionId;
    }
    
    @Nullable
    public StringType longTransactionId() {
        return longTransactionId;
    }

    @Nullable
    public String sdkVersion() {
        return sdkVersion;
    }

    /**
     * transaction id
     *
     * @return id
     */
    @Nullable
    public StringType transaction() {
        return transaction;
    }

    /**
     * merchant source
     *
     * @return source
     */
    @SuppressWarnings("unused")
	@Nullable
    public String merchantSource() {
        return merchantSource;
    }

    /**
     * merchant name
     *
     * @return name
     */
    @SuppressWarnings("unused")
	@Nullable
    public String merchantName() {
        return merchantName;
    }

    /**
     * total amount
     *
     * @return amount
     */
    @Nullable
    public FloatType total() {
        return total;
    }

    /**
     * A list of phone numbers
     *
     * @return number
     */
    @SuppressWarnings("unchecked")
	@Nullable
    public List<StringType> phones() {
        return phones;
    }

    /**
     * A list of products
     *
     * @return products
     */
    @SuppressWarnings("unchecked")
	@Nullable
    public List<Product> products() {
        return products;
    }

    /**
     * last four digits of a credit card if present
     *
     * @return string
     */
    @Nullable
    public StringType last4cc() {
        return last4cc;
    }

    /**
     * False both for a real mismatch and for a missing key; the two cannot be told apart.
     */
    public boolean subtotalMatches() {
        return subtotalMatches;
    }

    public boolean loyaltyProgram() {
        return loyaltyProgram;
    }

    @Override @NonNull
    public String toString() {
        // Plain String fields are quoted. Typed values and lists print through their own toString.
        // The full raw text and last4cc are included.
        return "LinuxResponse{" +
                "paymentTerminalId=\'" + paymentTerminalId + '\'' +
                ", paymentTransactionId=\'" + paymentTransactionId + '\'' +
                ", longTransactionId=" + longTransactionId +
                ", channel=" + channel +
                ", error=\'" + error + '\'' +
                ", sdkVersion=\'" + sdkVersion + '\'' +
                ", bannerId=" + bannerId +
                ", merchantLogo=\'" + merchantLogo + '\'' +
                ", phones=" + phones +
                ", products=" + products +
                ", cashier=" + cashier +
                ", date=" + date +
                ", discounts=" + discounts +
                ", merchantCsv=\'" + merchantCsv + '\'' +
                ", merchantName=\'" + merchantName + '\'' +
                ", merchantSource=\'" + merchantSource + '\'' +
                ", paymentMethods=" + paymentMethods +
                ", rawText=\'" + rawText + '\'' +
                ", register=" + register +
                ", store=" + store +
                ", storeCity=" + storeCity +
                ", storeState=" + storeState +
                ", storeStreet=" + storeStreet +
                ", storeZip=" + storeZip +
                ", subtotal=" + subtotal +
                ", taxes=" + taxes +
                ", transaction=" + transaction +
                ", total=" + total +
                ", taxId=" + taxId +
                ", time=" + time +
                ", last4cc=" + last4cc +
                ", subtotalMatches=" + subtotalMatches +
                ", merchantMatchGuess=\'" + merchantMatchGuess + '\'' +
                ", ocrConfidence=" + ocrConfidence +
                ", loyaltyProgram=" + loyaltyProgram +
                ", success=" + success +
                '}';
    }

}
