/*
 * Holds one purchasable plan that Jackson reads from JSON, with id, amount, currency code and
 * period all kept as strings.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductPlan {
    /**
     * The id is read from the google_id key.
     */
    @JsonProperty("google_id")
    private String id;

    @JsonProperty("amount")
    private String amount;

    @JsonProperty("currency_code")
    private String currencyCode;

    /** ISO 8601 **/
    @JsonProperty("period_ISO8601")
    private String period;

    /**
     * The parameters map in order, with productId going to id and price to amount.
     */
    public ProductPlan(String productId, String price, String currencyCode, String period) {
        this.id = productId;
        this.amount = price;
        this.currencyCode = currencyCode;
        this.period = period;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getPeriod() {
        return period;
    }
}
