/*
 * Holds one parsed mailbox record. Gson fills the receipt fields from the JSON keys named in
 * @SerializedName, and the email metadata (emailId, html, sender, subject) is set through the
 * chained setters at the end. Getters return stored values and references as they are, except
 * eReceipt(), which turns the stored int into a boolean. copy() builds a new instance and assigns
 * it every field of the source, so the lists end up shared between both objects. Each setter
 * returns this, so calls can be chained onto the result of copy() or onto a fresh instance.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Mailbox {

    @SerializedName("banner_id")
    private int bannerId;

    @SerializedName("blink_receipt_id")
    private String blinkReceiptId;

    @SerializedName("client_merchant_name")
    private String clientMerchantName;

    @SerializedName("currency_code")
    private String currencyCode;

    @SerializedName("email_date")
    private String date;

    /**
     * Starts at -1, and a record without "is_e_receipt" keeps that value because Gson runs the
     * default constructor before filling fields. eReceipt() reports true only for 1, so -1 and 0
     * both read as false, while toString prints the raw number.
     */
    @SerializedName("is_e_receipt")
    private int eReceipt = -1;

    @Nullable
    public String emailId;

    @SerializedName("fulfilled_by")
    private String fulfilledBy;

    @Nullable
    public String html;

    @SerializedName("index")
    private int index;

    @SerializedName("merchant_name")
    private String merchant;

    @SerializedName("message")
    private String message;

    @SerializedName("order_number")
    private String orderNumber;

    @SerializedName("order_status")
    private String orderStatus;

    @SerializedName("pos_system")
    private String posSystem;

    @SerializedName("possible_products")
    private List<PossibleProduct> possibleProducts;

    @SerializedName("products")
    private List<ProductInfo> products;

    @SerializedName("purchase_type")
    private String purchaseType;

    /**
     * The JSON key is camelCase, unlike the snake_case keys around it; unqualifiedPromotions uses
     * the same style.
     */
    @SerializedName("qualifiedPromotions")
    private List<QualifyingPromotion> qualifiedPromotions;

    @SerializedName("related_blink_receipt_ids")
    private List<String> relatedBlinkReceiptIds;

    @Nullable
    public String sender;

    @SerializedName("shipping_address")
    private String shippingAddress;

    /**
     * Boxed Float, so an absent or null "shipping_costs" stays null instead of collapsing to 0.0.
     * The same holds for subtotal, taxes and total, so callers must null-check before unboxing.
     */
    @Nullable
    @SerializedName("shipping_costs")
    private Float shippingCosts;

    @SerializedName("shipping_status")
    private String shippingStatus;

    @Nullable
    public String subject;

    @SerializedName("sub_merchant")
    private String subMerchant;

    @Nullable
    @SerializedName(value = "subtotal")
    private Float subtotal;

    @Nullable
    @SerializedName(value = "taxes")
    private Float taxes;

    @SerializedName("email_time")
    private String time;

    @Nullable
    @SerializedName(value = "total")
    private Float total;

    @SerializedName("unqualifiedPromotions")
    private List<QualifyingPromotion> unqualifiedPromotions;

    /**
     * Primitive boolean, so a record without "authenticated" reads as false.
     */
    @SerializedName("authenticated")
    private boolean authenticated;

    /**
     * Assigns every field of the source to a new instance. products, possibleProducts, the two
     * promotion lists and relatedBlinkReceiptIds end up as the same list objects, not new ones, so
     * adding to a list through the copy also changes the source. A null argument throws
     * NullPointerException at the first field read.
     */
    public static Mailbox copy(@NonNull Mailbox mailbox) {
        Mailbox copy = new Mailbox();

        copy.clientMerchantName = mailbox.clientMerchantName;
        copy.bannerId = mailbox.bannerId;
        copy.fulfilledBy = mailbox.fulfilledBy;
        copy.orderStatus = mailbox.orderStatus;
        copy.blinkReceiptId = mailbox.blinkReceiptId;
        copy.message = mailbox.message;
        copy.index = mailbox.index;
        copy.date = mailbox.date;
        copy.time = mailbox.time;
        copy.merchant = mailbox.merchant;
        copy.orderNumber = mailbox.orderNumber;
        copy.subtotal = mailbox.subtotal;
        copy.total = mailbox.total;
        copy.taxes = mailbox.taxes;
        copy.shippingAddress = mailbox.shippingAddress;
        copy.shippingStatus = mailbox.shippingStatus;
        copy.eReceipt = mailbox.eReceipt;
        copy.products = mailbox.products;
        copy.purchaseType = mailbox.purchaseType;
        copy.authenticated = mailbox.authenticated;
        copy.possibleProducts = mailbox.possibleProducts;
        copy.subMerchant = mailbox.subMerchant;
        copy.posSystem = mailbox.posSystem;
        copy.qualifiedPromotions = mailbox.qualifiedPromotions;
        copy.unqualifiedPromotions = mailbox.unqualifiedPromotions;
        copy.relatedBlinkReceiptIds = mailbox.relatedBlinkReceiptIds;
        copy.shippingCosts = mailbox.shippingCosts;
        copy.currencyCode = mailbox.currencyCode;
        copy.subject = mailbox.subject;
        copy.html = mailbox.html;
        copy.emailId = mailbox.emailId;
        copy.sender = mailbox.sender;

        return copy;
    }

    public boolean authenticated() {
        return authenticated;
    }

    public int bannerId() {
        return bannerId;
    }

    /**
     * Returns whatever "blink_receipt_id" parsed to, or the last value passed to
     * blinkReceiptId(String).
     */
    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @Nullable
    public String clientMerchantName() {
        return clientMerchantName;
    }

    @Nullable
    public String currencyCode() {
        return currencyCode;
    }

    @Nullable
    public String date() {
        return date;
    }

    /**
     * True only when the stored value is exactly 1. For example, 0, 2 and the unset default -1 all
     * give false.
     */
    public boolean eReceipt() {
        return eReceipt == 1;
    }

    @Nullable
    public String emailId() {
        return emailId;
    }

    @Nullable
    public String fulfilledBy() {
        return fulfilledBy;
    }

    @Nullable
    public String html() {
        return html;
    }

    public int index() {
        return index;
    }

    @Nullable
    public String merchant() {
        return merchant;
    }

    @Nullable
    public String message() {
        return message;
    }

    @Nullable
    public String orderNumber() {
        return orderNumber;
    }

    @Nullable
    public String orderStatus() {
        return orderStatus;
    }

    @Nullable
    public String posSystem() {
        return posSystem;
    }

    @Nullable
    public List<PossibleProduct> possibleProducts() {
        return possibleProducts;
    }

    @Nullable
    public List<ProductInfo> products() {
        return products;
    }

    @Nullable
    public String purchaseType() {
        return purchaseType;
    }

    @Nullable
    public List<QualifyingPromotion> qualifiedPromotions() {
        return qualifiedPromotions;
    }

    @Nullable
    public List<String> relatedBlinkReceiptIds() {
        return relatedBlinkReceiptIds;
    }

    @Nullable
    public String sender() {
        return sender;
    }

    @Nullable
    public String shippingAddress() {
        return shippingAddress;
    }

    @Nullable
    public Float shippingCosts() {
        return shippingCosts;
    }

    @Nullable
    public String shippingStatus() {
        return shippingStatus;
    }

    @Nullable
    public String subMerchant() {
        return subMerchant;
    }

    @Nullable
    public String subject() {
        return subject;
    }

    @Nullable
    public Float subtotal() {
        return subtotal;
    }

    @Nullable
    public Float taxes() {
        return taxes;
    }

    @Nullable
    public String time() {
        return time;
    }

    /**
     * Some labels differ from the field names: qualifiedPromotions prints as "qualified",
     * unqualifiedPromotions as "unqualified" and html as "htmlBody". eReceipt prints its raw int
     * under "isEReceipt" rather than the boolean from eReceipt(). Nested lists print through each
     * element's own toString.
     */
    @Override
    public String toString() {
        return "Mailbox{" +
                "clientMerchantName='" + clientMerchantName + '\'' +
                ", bannerId=" + bannerId +
                ", fulfilledBy='" + fulfilledBy + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", message='" + message + '\'' +
                ", index=" + index +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", merchant='" + merchant + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", subtotal=" + subtotal +
                ", total=" + total +
                ", taxes=" + taxes +
                ", shippingAddress='" + shippingAddress + '\'' +
                ", products=" + products +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", purchaseType='" + purchaseType + '\'' +
                ", authenticated=" + authenticated +
                ", possibleProducts=" + possibleProducts +
                ", subMerchant='" + subMerchant + '\'' +
                ", posSystem='" + posSystem + '\'' +
                ", qualified=" + qualifiedPromotions +
                ", unqualified=" + unqualifiedPromotions +
                ", relatedBlinkReceiptIds=" + relatedBlinkReceiptIds +
                ", shippingCosts=" + shippingCosts +
                ", currencyCode='" + currencyCode + '\'' +
                ", isEReceipt=" + eReceipt +
                ", subject='" + subject + '\'' +
                ", htmlBody='" + html + '\'' +
                ", emailId='" + emailId + '\'' +
                ", sender='" + sender + '\'' +
                '}';
    }

    @Nullable
    public Float total() {
        return total;
    }

    /**
     * Reads the field that unqualifiedPromos(List) writes; the getter's name has a capital Q.
     */
    @Nullable
    public List<QualifyingPromotion> unQualifiedPromotions() {
        return unqualifiedPromotions;
    }

    /**
     * Stores the given list reference without copying it, accepts null, and returns this for
     * chaining.
     */
    public Mailbox unqualifiedPromos(@Nullable List<QualifyingPromotion> unqualifiedPromotions) {
        this.unqualifiedPromotions = unqualifiedPromotions;
        return this;
    }

    /**
     * This and the setters below overwrite one field and return this, so an expression like
     * Mailbox.copy(m).emailId(id).html(body) builds an updated record in one step.
     */
    @NonNull
    public Mailbox blinkReceiptId(@NonNull String id) {
        blinkReceiptId = id;
        return this;
    }

    /**
     * Overwrites the value parsed from "email_date"; time(String) does the same for "email_time".
     */
    @NonNull
    public Mailbox date(@NonNull String date) {
        this.date = date;
        return this;
    }

    @NonNull
    public Mailbox emailId(@NonNull String id) {
        emailId = id;
        return this;
    }

    @NonNull
    public Mailbox html(@NonNull String html) {
        this.html = html;
        return this;
    }

    /**
     * Accepts null, which clears the sender; subject(String) behaves the same way.
     */
    @NonNull
    public Mailbox sender(@Nullable String sender) {
        this.sender = sender;
        return this;
    }

    @NonNull
    public Mailbox subject(@Nullable String subject) {
        this.subject = subject;
        return this;
    }

    @NonNull
    public Mailbox time(@NonNull String time) {
        this.time = time;
        return this;
    }

}
