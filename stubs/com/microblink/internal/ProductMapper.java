// Stand-in for the BlinkReceipt SDK's ProductMapper.
// An OCR product as a Product (description, sku, quantity, prices, unit of measure, line, extra lines); a product
// whose sku matches a PLU result takes that result's name.
package com.microblink.internal;

import com.microblink.ScanOptions;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.Mapper;
import java.util.List;

public final class ProductMapper implements Mapper<Product, OcrProduct> {
    private static final float UNSET = -31000.0f;
    private final ScanOptions options;
    private final List<Product> pluResults;

    public ProductMapper(ScanOptions options) {
        this(options, null, null);
    }

    public ProductMapper(ScanOptions options, List<Product> pluResults, Object owner) {
        this.options = options;
        this.pluResults = pluResults;
    }

    private static StringType text(String value, float confidence) {
        return value != null ? new StringType(value, confidence) : null;
    }

    @Override
    public Product transform(OcrProduct ocr) {
        Product.Builder builder = Product.newBuilder()
                .description(text(ocr.description, ocr.descriptionConfidence))
                .productNumber(text(ocr.sku, ocr.skuConfidence))
                .quantity(new FloatType(ocr.quantity, ocr.quantityConfidence))
                .unitPrice(new FloatType(ocr.price, ocr.priceConfidence))
                .unitOfMeasure(text(ocr.uom, ocr.uomConfidence))
                .line(ocr.line)
                .sensitive(ocr.sensitive)
                .additionalLines(new AdditionalLinesMapper().transform(ocr.infoLines));
        if (ocr.totalPrice != UNSET) builder.totalPrice(new FloatType(ocr.totalPrice, ocr.totalPriceConfidence));
        if (ocr.fullPrice != UNSET) builder.fullPrice(ocr.fullPrice);
        if (ocr.priceAfterCoupons != 0) builder.priceAfterCoupons(new FloatType(ocr.priceAfterCoupons, ocr.priceAfterConfidence));
        if (pluResults != null) {
            for (Product plu : pluResults) {
                if (plu != null && plu.productNumber() != null && ocr.sku != null && ocr.sku.equals(plu.productNumber().value())) {
                    builder.productName(plu.productName());
                    break;
                }
            }
        }
        return builder.build();
    }
}
