/*
 * Converts OCR payment methods into PaymentMethod objects in input order. The method type, card
 * type and issuer are each wrapped with their confidence, and the price becomes a FloatType. A
 * null or empty input returns null, not an empty list.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.PaymentMethod;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.TypeValueUtils;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMethodsMapper implements Mapper<List<PaymentMethod>, List<OcrPaymentMethod>> {

    @Override
    @Nullable
    public List<PaymentMethod> transform(@NonNull List<OcrPaymentMethod> ocrPaymentMethods) {
        List<PaymentMethod> paymentMethods = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(ocrPaymentMethods)) {
            // Each entry's fields are read directly, so every element must be non-null.
            for (OcrPaymentMethod ocrPM : ocrPaymentMethods) {
                StringType paymentMethodType = TypeValueUtils.valueOf(ocrPM.paymentMethod, ocrPM.paymentMethodConfidence);
                StringType cardType = TypeValueUtils.valueOf(ocrPM.cardType, ocrPM.cardTypeConfidence);
                StringType cardIssuer = TypeValueUtils.valueOf(ocrPM.cardIssuer, ocrPM.cardIssuerConfidence);
                // The price is built with the FloatType constructor rather than TypeValueUtils, so
                // it is never null even when the other three values are.
                FloatType paymentMethodPrice = new FloatType(ocrPM.price, ocrPM.priceConfidence);

                PaymentMethod paymentMethod = new PaymentMethod(paymentMethodType, cardType, cardIssuer, paymentMethodPrice);
                paymentMethods.add(paymentMethod);
            }
        } else {
            return null;
        }
        return paymentMethods;
    }
}
