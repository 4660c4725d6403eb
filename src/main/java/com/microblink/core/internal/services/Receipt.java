package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A model representing the data previously posted to the server for a given receipt.
 */
public final class Receipt {

    /**
     * Gson sets these fields by reflection, and nothing in this class writes them. A missing key
     * leaves a primitive at 0, 0.0 or false and an object at null.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("banner_id")
    private int bannerId;

    @SerializedName("device_id")
    private long deviceId;

    /**
     * Date and time stay as the server's strings. No parsing or time zone handling happens here.
     */
    @SerializedName("purchased_date")
    private String purchasedDate;

    @SerializedName("purchased_time")
    private String purchasedTime;

    /**
     * The server sends this count on its own. It is not derived from the size of products and need
     * not match it.
     */
    @SerializedName("product_count")
    private int productCount;

    /**
     * Boxed so that an absent subtotal reads as null, which keeps it apart from a printed subtotal
     * of 0.
     */
    @SerializedName("subtotal")
    @Nullable
    private Float subtotal;

    /**
     * Primitive doubles, so a missing coordinate reads as 0.0 and cannot be told apart from a real
     * value of zero.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("store_location_number")
    private String storeLocationNumber;

    @SerializedName("cashier_id")
    private String cashierId;

    @SerializedName("cashier_name")
    private String cashierName;

    @SerializedName("register_id")
    private String registerId;

    /**
     * frameCount and framesTimedOut are separate server counts. Nothing here checks that the
     * second stays within the first.
     */
    @SerializedName("frame_count")
    private int frameCount;

    @SerializedName("session_length")
    private double sessionLength;

    @SerializedName("blink_receipt_id")
    private String blinkReceiptId;

    @SerializedName("barcode")
    private String barcode;

    @SerializedName("last_4_cc")
    private String last4cc;

    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("merchant_name")
    private String merchantName;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("zip_code")
    private String zipCode;

    @SerializedName("card_issuer")
    private String cardIssuer;

    @SerializedName("scan_settings")
    private String scanSettings;

    @SerializedName("client_user_id")
    private String clientUserId;

    /**
     * Primitive, so it cannot express an unknown outcome. An absent key reads the same as a failed
     * call: false.
     */
    @SerializedName("pvp_call_succeeded")
    private boolean pvpCallSucceeded;

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("products_pending_lookup")
    private int productsPendingLookup;

    @SerializedName("linux_failed_message")
    private String linuxFailedMessage;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("sdk_version")
    private String sdkVersion;

    /**
     * Null when the key is missing and empty when the server sends an empty array. Callers need to
     * handle both.
     */
    @SerializedName("product_receipts")
    private List<ReceiptProduct> products;

    @SerializedName("receipt_images")
    private List<ReceiptImage> images;

    @SerializedName("frames_timed_out")
    private int framesTimedOut;

    /**
     * total and taxes are boxed for the same reason as subtotal: null means the value was not
     * present.
     */
    @Nullable
    @SerializedName("total")
    private Float total;

    @Nullable
    @SerializedName("taxes")
    private Float taxes;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("tax_id")
    private String taxId;

    @SerializedName("channel")
    private String channel;

    /**
     * Each promotion's instances name products by ordinal index in this receipt's product list, as
     * documented on ReceiptPromotionInstance.
     */
    @SerializedName("qualified_promotions")
    private List<ReceiptPromotion> qualifiedPromotions;

    /**
     * The address of the receipt.
     *
     * @return The address of the receipt.
     */
    @Nullable
    public String address() {
        return address;
    }

    /**
     * The internal (to the service) identifier of the banner where this receipt was scanned.
     *
     * @return The internal (to the service) identifier of the banner where this receipt was
     * scanned.
     */
    public int bannerId() {
        return bannerId;
    }

    /**
     * The contents of the barcode on this receipt.
     *
     * @return The contents of the barcode on this receipt.
     */
    @Nullable
    public String barcode() {
        return barcode;
    }

    /**
     * The service's identifier for corresponding receipt.
     *
     * @return A unique to the service string identifier of receipt.
     */
    @Nullable
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    /**
     * The credit card issuer, such as "VISA."
     *
     * @return The credit card issuer, such as "VISA."
     */
    @Nullable
    public String cardIssuer() {
        return cardIssuer;
    }

    /**
     * The type of this card, i.e., DEBIT, CREDIT, etc.
     *
     * @return The type of this card, i.e., DEBIT, CREDIT, etc.
     */
    @Nullable
    public String cardType() {
        return cardType;
    }

    /**
     * The unique identifier of the cashier printed on this receipt.
     *
     * @return The unique identifier of the cashier printed on this receipt.
     */
    @Nullable
    public String cashierId() {
        return cashierId;
    }

    /**
     * The name of the cashier printed on this receipt.
     *
     * @return The name of the cashier printed on this receipt.
     */
    @Nullable
    public String cashierName() {
        return cashierName;
    }

    /**
     * The channel of the receipt.
     *
     * @return The channel of the receipt.
     */
    @Nullable
    public String channel() {
        return channel;
    }

    /**
     * The city printed on this receipt.
     *
     * @return The city printed on this receipt.
     */
    @Nullable
    public String city() {
        return city;
    }

    /**
     * The undocumented getters below return the raw field, or null when the key was absent, with
     * no trimming or validation.
     */
    @Nullable
    public String clientUserId() {
        return clientUserId;
    }

    @Nullable
    public String countryCode() {
        return countryCode;
    }

    /**
     * The date printed on the receipt.
     *
     * @return The date printed on the receipt.
     */
    @Nullable
    public String date() {
        // Reads purchased_date. The getter name differs from both the field name and the JSON key.
        return purchasedDate;
    }

    /**
     * The device that scanned the receipt.
     *
     * @return The device that scanned the receipt.
     */
    public long deviceId() {
        return deviceId;
    }

    /**
     * The total number of "frames" (scans) of the receipt submitted.
     *
     * @return The total number of "frames" (scans) of the receipt submitted.
     */
    public int frameCount() {
        return frameCount;
    }

    /**
     * Debug information representing the total number of "frames" (scans) that timed out.
     *
     * @return Debug information representing the total number of "frames" (scans) that timed out.
     */
    public int framesTimedOut() {
        return framesTimedOut;
    }

    /**
     * The internal (to the service) identifier of the receipt.
     *
     * @return The internal (to the service) identifier of the receipt.
     */
    public long id() {
        return id;
    }

    /**
     * A list of images (still frames) scanned for the given receipt.
     *
     * @return A list of images (still frames) scanned for the given receipt.
     */
    @Nullable
    public List<ReceiptImage> images() {
        return images;
    }

    /**
     * Returned exactly as stored. No length or format check is applied here.
     */
    @Nullable
    public String last4cc() {
        return last4cc;
    }

    /**
     * The latitude of the location where the receipt was scanned.
     *
     * @return The latitude of the location where the receipt was scanned.
     */
    public double latitude() {
        return latitude;
    }

    @Nullable
    public String linuxFailedMessage() {
        return linuxFailedMessage;
    }

    /**
     * The longitude of the location where the receipt was scanned.
     *
     * @return The longitude of the location where the receipt was scanned.
     */
    public double longitude() {
        return longitude;
    }

    /**
     * The merchant name printed on the receipt.
     *
     * @return The merchant name printed on the receipt.
     */
    @Nullable
    public String merchantName() {
        return merchantName;
    }

    /**
     * The payment method printed on the receipt, such as "CASH" or "VISA."
     *
     * @return The payment method printed on the receipt.
     */
    @Nullable
    public String paymentMethod() {
        return paymentMethod;
    }

    /**
     * The phone number associated with the store printed on the receipt.
     *
     * @return The phone number associated with the store printed on the receipt.
     */
    @Nullable
    public String phoneNumber() {
        return phoneNumber;
    }

    /**
     * The total items detected on this receipt.
     *
     * @return The total items detected on this receipt.
     */
    public int productCount() {
        return productCount;
    }

    /**
     * The products scanned for the given receipt.
     *
     * @return The products scanned for the given receipt.
     */
    @Nullable
    public List<ReceiptProduct> products() {
        return products;
    }

    /**
     * The total number of items pending lookup.
     *
     * @return The total number of items pending lookup.
     */
    public int productsPendingLookup() {
        return productsPendingLookup;
    }

    /**
     * Reads false both for a false value and for a missing key.
     */
    public boolean pvpCallSucceeded() {
        return pvpCallSucceeded;
    }

    /**
     * Returns the same list instance the field holds, so a caller's changes are visible to later
     * reads and to toString.
     */
    @Nullable
    public List<ReceiptPromotion> qualifiedPromotions() {
        return qualifiedPromotions;
    }

    /**
     * The unique identifier of the register printed on this receipt.
     *
     * @return The unique identifier of the register printed on this receipt.
     */
    @Nullable
    public String registerId() {
        return registerId;
    }

    @Nullable
    public String scanSettings() {
        return scanSettings;
    }

    /**
     * The version of the SDK used by the mobile device that scanned this receipt.
     *
     * @return The version of the SDK used by the mobile device that scanned this receipt.
     */
    @Nullable
    public String sdkVersion() {
        return sdkVersion;
    }

    /**
     * The length of scanning on the given receipt.
     *
     * @return The length of scanning on the given receipt.
     */
    public double sessionLength() {
        return sessionLength;
    }

    /**
     * The state printed on this receipt.
     *
     * @return The state printed on this receipt.
     */
    @Nullable
    public String state() {
        return state;
    }

    /**
     * The store location identifier printed on this receipt.
     *
     * @return The store location identifier printed on this receipt.
     */
    @Nullable
    public String storeLocationNumber() {
        return storeLocationNumber;
    }

    /**
     * The subtotal printed on the receipt, if any.
     *
     * @return The subtotal printed on the receipt, if any.
     */
    @Nullable
    public Float subtotal() {
        return subtotal;
    }

    @Nullable
    public String taxId() {
        return taxId;
    }

    /**
     * The total tax printed on the receipt, if any.
     *
     * @return The total tax printed on the receipt, if any.
     */
    @Nullable
    public Float taxes() {
        return taxes;
    }

    /**
     * The time printed on the receipt.
     *
     * @return The time printed on the receipt.
     */
    @Nullable
    public String time() {
        // Reads purchased_time, kept as the server's string.
        return purchasedTime;
    }

    /**
     * The receipt total, if printed on the receipt.
     *
     * @return The receipt total, if printed on the receipt.
     */
    @Nullable
    public Float total() {
        return total;
    }

    /**
     * The transaction ID printed on the receipt.
     *
     * @return The transaction ID printed on the receipt.
     */
    @Nullable
    public String transactionId() {
        return transactionId;
    }

    /**
     * The zip code printed on this receipt
     *
     * @return The zip code printed on this receipt
     */
    @Nullable
    public String zipCode() {
        return zipCode;
    }

    /**
     * Prints every field. String fields are wrapped in single quotes even when null, so an absent
     * value shows as 'null', which looks the same as the literal text null. Nested lists print
     * through their elements' toString, so the output grows with the product and image counts.
     */
    @Override
    public String toString() {
        return "Receipt{" +
                "id=" + id +
                ", bannerId=" + bannerId +
                ", deviceId=" + deviceId +
                ", date='" + purchasedDate + '\'' +
                ", time='" + purchasedTime + '\'' +
                ", productCount=" + productCount +
                ", subtotal=" + subtotal +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", transactionId='" + transactionId + '\'' +
                ", storeLocationNumber='" + storeLocationNumber + '\'' +
                ", cashierId='" + cashierId + '\'' +
                ", cashierName='" + cashierName + '\'' +
                ", registerId='" + registerId + '\'' +
                ", frameCount=" + frameCount +
                ", sessionLength=" + sessionLength +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", barcode='" + barcode + '\'' +
                ", last4cc='" + last4cc + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", cardIssuer='" + cardIssuer + '\'' +
                ", scanSettings='" + scanSettings + '\'' +
                ", clientUserId='" + clientUserId + '\'' +
                ", pvpCallSucceeded=" + pvpCallSucceeded +
                ", cardType='" + cardType + '\'' +
                ", productsPendingLookup=" + productsPendingLookup +
                ", linuxFailedMessage='" + linuxFailedMessage + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", products=" + products +
                ", images=" + images +
                ", framesTimedOut=" + framesTimedOut +
                ", total=" + total +
                ", taxes=" + taxes +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", taxId='" + taxId + '\'' +
                ", channel='" + channel + '\'' +
                ", qualifiedPromotions=" + qualifiedPromotions +
                '}';
    }
}
