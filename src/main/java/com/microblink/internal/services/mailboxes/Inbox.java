/*
 * Holds one receipt record that Gson builds from the JSON returned by the scrape endpoint in
 * InboxServiceImpl, with each SerializedName mapping a snake_case key onto a field.
 * InboxServiceImpl.parameters later reads the merchant, order number, totals, shipping details and
 * products back out to submit the receipt. The listener form of scrape sorts lists of these
 * records by index.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Inbox {

    /**
     * Has no SerializedName, so Gson fills it only from a JSON key spelled exactly htmlBody; the
     * html(String) setter lets callers set it after parsing.
     */
    private String htmlBody;
    @SerializedName("email_date")
    private String date;
    /**
     * The listener form of scrape uses this as its sort key and orders results by it in ascending
     * order.
     */
    @SerializedName("index")
    private int index;
    @SerializedName("merchant_name")
    private String merchant;
    @SerializedName("message")
    private String message;
    @SerializedName("order_number")
    private String orderNumber;
    @SerializedName("products")
    private List<InboxProduct> products;
    @SerializedName("shipping_address")
    private String shippingAddress;
    @SerializedName("shipping_status")
    private String shippingStatus;
    /**
     * Primitive floats stay 0 when their key is absent from the JSON. parameters sends them as
     * Float.toString text, so a missing value goes out as "0.0".
     */
    @SerializedName("subtotal")
    private float subtotal;
    @SerializedName("taxes")
    private float taxes;
    @SerializedName("email_time")
    private String time;
    @SerializedName("total")
    private float total;

    public String date() {
        return date;
    }

    public String html() {
        return htmlBody;
    }

    public void html(String html) {
        this.htmlBody = html;
    }

    public int index() {
        return index;
    }

    public String merchant() {
        return merchant;
    }

    public String message() {
        return message;
    }

    public String orderNumber() {
        return orderNumber;
    }

    public List<InboxProduct> products() {
        return products;
    }

    public String shippingAddress() {
        return shippingAddress;
    }

    public String shippingStatus() {
        return shippingStatus;
    }

    public float subtotal() {
        return subtotal;
    }

    public float taxes() {
        return taxes;
    }

    public String time() {
        return time;
    }

    @Override
    @NonNull
    public String toString() {
        return "Inbox{" +
                "message='" + message + '\'' +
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
                ", htmlBody='" + htmlBody + '\'' +
                '}';
    }

    public float total() {
        return total;
    }
}
