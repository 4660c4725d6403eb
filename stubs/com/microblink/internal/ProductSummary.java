// Stand-in for the BlinkReceipt SDK's ProductSummary: a product with the OCR product and lookup result it came from.
package com.microblink.internal;

import com.microblink.core.Product;

public final class ProductSummary {
    private Product product;
    private OcrProduct ocrProduct;
    private Object result;
    private Boolean sensitive;

    public ProductSummary product(Product product) { this.product = product; return this; }

    public ProductSummary ocrProduct(OcrProduct ocrProduct) { this.ocrProduct = ocrProduct; return this; }

    public ProductSummary result(com.microblink.core.internal.services.ProductIntelResult result) { this.result = result; return this; }

    public ProductSummary result(com.microblink.internal.services.product.ProductResult result) { this.result = result; return this; }

    public ProductSummary sensitive(boolean sensitive) { this.sensitive = sensitive; return this; }

    /** The product lookup's result (a ProductIntelResult or ProductResult), or null. */
    public Object result() { return result; }

    public Product product() { return product; }

    public OcrProduct ocrProduct() { return ocrProduct; }

    public boolean sensitive() { return sensitive != null ? sensitive : ocrProduct != null && ocrProduct.sensitive; }
}
