// Stand-in for the BlinkReceipt SDK's OcrPaymentMethod: a payment line as the OCR gives it.
package com.microblink.internal;

public final class OcrPaymentMethod {
    public String paymentMethod;
    public float paymentMethodConfidence;
    public String cardType;
    public float cardTypeConfidence;
    public String cardIssuer;
    public float cardIssuerConfidence;
    public float price;
    public float priceConfidence;
    public String itemText;
    public int line;
}
