// Stand-in for the BlinkReceipt SDK's receipt-summary Product: a product line the summary service returns.
package com.microblink.internal.services.receipt;

public class Product {
    private String description;
    private String sku;
    private float price;
    private float quantity;

    public String description() { return description; }
    public String sku() { return sku; }
    public float price() { return price; }
    public float quantity() { return quantity; }
}
