// Stand-in for the BlinkReceipt SDK's LinuxPaymentMapper: a payment of the OCR server's answer as an OcrPaymentMethod.
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.internal.OcrPaymentMethod;

public final class LinuxPaymentMapper implements EntityMapper<OcrPaymentMethod, PaymentMethod> {
    @Override
    public OcrPaymentMethod transform(PaymentMethod payment) {
        OcrPaymentMethod ocr = new OcrPaymentMethod();
        ocr.paymentMethod = value(payment.method());
        ocr.paymentMethodConfidence = confidence(payment.method());
        ocr.cardType = value(payment.cardType());
        ocr.cardTypeConfidence = confidence(payment.cardType());
        ocr.cardIssuer = value(payment.cardIssuer());
        ocr.cardIssuerConfidence = confidence(payment.cardIssuer());
        FloatType amount = payment.amount();
        if (amount != null) {
            ocr.price = amount.value();
            ocr.priceConfidence = amount.confidence();
        }
        return ocr;
    }

    static String value(StringType type) { return type != null ? type.value() : null; }

    static float confidence(StringType type) { return type != null ? type.confidence() : 0f; }
}
