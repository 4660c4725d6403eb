// Stand-in for the BlinkReceipt SDK's LinuxDiscountMapper: a discount of the OCR server's answer as an OcrDiscount.
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.core.internal.Mapper;
import com.microblink.internal.OcrDiscount;

public final class LinuxDiscountMapper implements EntityMapper<OcrDiscount, Discount>, Mapper<OcrDiscount, Discount> {
    @Override
    public OcrDiscount transform(Discount discount) {
        OcrDiscount ocr = new OcrDiscount();
        ocr.description = LinuxPaymentMapper.value(discount.description());
        ocr.descriptionConfidence = LinuxPaymentMapper.confidence(discount.description());
        ocr.sku = LinuxPaymentMapper.value(discount.sku());
        ocr.skuConfidence = LinuxPaymentMapper.confidence(discount.sku());
        ocr.discountType = LinuxPaymentMapper.value(discount.type());
        ocr.line = discount.line();
        if (discount.price() != null) ocr.price = discount.price().value();
        return ocr;
    }
}
