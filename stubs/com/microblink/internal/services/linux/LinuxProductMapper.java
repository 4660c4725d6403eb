// Stand-in for the BlinkReceipt SDK's LinuxProductMapper.
// A product of the OCR server's answer as an OcrProduct (rsd = description, rpn = sku; unset prices keep OcrProduct's
// own defaults).
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.core.FloatType;
import com.microblink.internal.OcrProduct;

public final class LinuxProductMapper implements EntityMapper<OcrProduct, Product> {
    @Override
    public OcrProduct transform(Product product) {
        OcrProduct ocr = new OcrProduct();
        ocr.description = LinuxPaymentMapper.value(product.rsd());
        ocr.descriptionConfidence = LinuxPaymentMapper.confidence(product.rsd());
        ocr.sku = LinuxPaymentMapper.value(product.rpn());
        ocr.skuConfidence = LinuxPaymentMapper.confidence(product.rpn());
        ocr.uom = LinuxPaymentMapper.value(product.uom());
        ocr.uomConfidence = LinuxPaymentMapper.confidence(product.uom());
        ocr.line = product.line();
        FloatType price = product.price();
        if (price != null) { ocr.price = price.value(); ocr.priceConfidence = price.confidence(); }
        FloatType quantity = product.quantity();
        if (quantity != null) { ocr.quantity = quantity.value(); ocr.quantityConfidence = quantity.confidence(); }
        FloatType total = product.totalPrice();
        if (total != null) { ocr.totalPrice = total.value(); ocr.totalPriceConfidence = total.confidence(); }
        FloatType full = product.fullPrice();
        if (full != null) { ocr.fullPrice = full.value(); ocr.fullPriceConfidence = full.confidence(); }
        return ocr;
    }
}
