/*
 * Converts a LinuxResponse into a new OcrResult. Each single field (date, totals, taxes, cashier,
 * transaction, register, store and address parts) is copied as a value and confidence pair, and
 * only when the source has it. Each list field (products, payment methods, phones, discounts) goes
 * element by element through its own mapper into an array. Null elements, and elements the mapper
 * turns into null, are dropped. Raw text is copied as it is.
 */
package com.microblink.internal.services.linux;

import android.support.annotation.NonNull;

import com.microblink.EntityMapper;
import com.microblink.core.FloatType;
import com.microblink.OcrResult;
import com.microblink.core.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper from {@link LinuxResponse} to {@link OcrResult}.
 */
public final class LinuxResponseMapper implements EntityMapper<OcrResult, LinuxResponse> {

    /**
     * Builds a new result on each call and never changes the source. A field the source leaves out
     * keeps the default OcrResult gives it.
     */
    @Override
    public final OcrResult transform(@NonNull LinuxResponse source) {
        final OcrResult result = new OcrResult();

        // Value and confidence come from the same wrapper. A null wrapper leaves both result
        // fields unset, so a confidence is never set without its value.
        StringType date = source.dateTime();
        if (date != null) {
            result.date = TypeValueUtils.value(date);
            result.dateConfidence = TypeValueUtils.confidence(date);
        }
        // Amounts follow the same pattern through FloatType, so subtotal, total and taxes each
        // have their own confidence.
        FloatType subTotal = source.subtotal();
        if (subTotal != null) {
            result.subTotal = TypeValueUtils.value(subTotal);
            result.subTotalConfidence = TypeValueUtils.confidence(subTotal);
        }
        FloatType total = source.total();
        if (total != null) {
            result.total = TypeValueUtils.value(total);
            result.totalConfidence = TypeValueUtils.confidence(total);
        }
        FloatType taxes = source.taxes();
        if (taxes != null) {
            result.taxes = TypeValueUtils.value(taxes);
            result.taxesConfidence = TypeValueUtils.confidence(taxes);
        }
        StringType cashier = source.cashier();
        if (cashier != null) {
            result.cashier = TypeValueUtils.value(cashier);
            result.cashierConfidence = TypeValueUtils.confidence(cashier);

        }
        StringType transaction = source.transaction();
        if (transaction != null) {
            result.transaction = TypeValueUtils.value(transaction);
            result.transactionConfidence = TypeValueUtils.confidence(transaction);
        }
        StringType register = source.register();
        if (register != null) {
            result.register = TypeValueUtils.value(register);
            result.registerConfidence = TypeValueUtils.confidence(register);
        }
        StringType store = source.store();
        if (store != null) {
            result.store = TypeValueUtils.value(store);
            result.storeConfidence = TypeValueUtils.confidence(store);
        }

        // A null or empty list leaves result.products at its default instead of setting an empty
        // array. A non-empty list can still give a zero-length array when every element is
        // dropped.
        List<Product> products = source.products();
        if (!Utility.isNullOrEmpty(products)) {
            // The mapper is created only when there are products to map, once per call, and is
            // shared by every element.
            final EntityMapper<OcrProduct, Product> productsMapper = new LinuxProductMapper();
            List<OcrProduct> productsTemp = new ArrayList<>();
            for (Product initialProduct : products) {
                // Null elements are skipped. For example, [p1, null, p2] where p2 maps to null
                // gives an array holding only p1's result, so array positions need not match
                // source positions.
                if (initialProduct == null) {
                    continue;
                }

                OcrProduct transformed = productsMapper.transform(initialProduct);
                if (transformed == null) {
                    continue;
                }

                productsTemp.add(transformed);
            }

            // toArray fills the presized array and returns it, so the returned array is exactly as
            // long as the list of kept elements.
            OcrProduct[] innerProducts = new OcrProduct[productsTemp.size()];
            innerProducts = productsTemp.toArray(innerProducts);
            result.products = innerProducts;
        }

        // Payment methods follow the same filtering as products, and null input or mapper output
        // is dropped.
        List<PaymentMethod> paymentMethods = source.paymentMethods();
        if (!Utility.isNullOrEmpty(paymentMethods)) {
            final EntityMapper<OcrPaymentMethod, PaymentMethod> productsMapper = new LinuxPaymentMapper();
            List<OcrPaymentMethod> paymentsTemp = new ArrayList<>();
            for (PaymentMethod paymentMethod : paymentMethods) {
                if (paymentMethod == null) {
                    continue;
                }

                OcrPaymentMethod transformed = productsMapper.transform(paymentMethod);
                if (transformed == null) {
                    continue;
                }

                paymentsTemp.add(transformed);
            }

            OcrPaymentMethod[] innerPayments = new OcrPaymentMethod[paymentsTemp.size()];
            innerPayments = paymentsTemp.toArray(innerPayments);
            result.paymentMethods = innerPayments;
        }

        // Each phone is a bare StringType, and LinuxPhoneMapper wraps each one into an OcrPhone
        // with the same dropping of nulls.
        List<StringType> phones = source.phones();
        if (!Utility.isNullOrEmpty(phones)) {
            final EntityMapper<OcrPhone, StringType> phonesMapper = new LinuxPhoneMapper();
            List<OcrPhone> phonesTemp = new ArrayList<>();
            for (StringType stringType : phones) {
                if (stringType == null) {
                    continue;
                }

                OcrPhone transformed = phonesMapper.transform(stringType);
                if (transformed == null) {
                    continue;
                }

                phonesTemp.add(transformed);
            }

            OcrPhone[] innerPhones = new OcrPhone[phonesTemp.size()];
            innerPhones = phonesTemp.toArray(innerPhones);
            result.phones = innerPhones;
        }

        // Discounts are collected the same way, and a null or empty list leaves result.discounts
        // at its default.
        List<Discount> discounts = source.discounts();
        if (!Utility.isNullOrEmpty(discounts)) {
            final EntityMapper<OcrDiscount, Discount> discountMapper = new LinuxDiscountMapper();
            List<OcrDiscount> discountsTemp = new ArrayList<>();
            for (Discount discount : discounts) {
                if (discount == null) {
                    continue;
                }

                OcrDiscount transformed = discountMapper.transform(discount);
                if (transformed == null) {
                    continue;
                }

                discountsTemp.add(transformed);
            }

            OcrDiscount[] innerDiscounts = new OcrDiscount[discountsTemp.size()];
            innerDiscounts = discountsTemp.toArray(innerDiscounts);
            result.discounts = innerDiscounts;
        }
        // Unlike the other fields, raw text is assigned with no null check, so a null from the
        // source is written into the result.
        result.rawResults = source.rawText();

        // The store address is copied as four separate value and confidence pairs. Each part is
        // set on its own, so a result can hold a city without a street or zip.
        StringType street = source.storeStreet();
        if (street != null) {
            result.street = TypeValueUtils.value(street);
            result.streetConfidence = TypeValueUtils.confidence(street);
        }
        StringType city = source.storeCity();
        if (city != null) {
            result.city = TypeValueUtils.value(city);
            result.cityConfidence = TypeValueUtils.confidence(city);
        }

        StringType state = source.storeState();
        if (state != null) {
            result.state = TypeValueUtils.value(state);
            result.stateConfidence = TypeValueUtils.confidence(state);
        }

        StringType zip = source.storeZip();
        if (zip != null) {
            result.zip = TypeValueUtils.value(zip);
            result.zipConfidence = TypeValueUtils.confidence(zip);
        }

        // The result holds only what the source supplied. Lists that were absent stay at their
        // defaults, and lists that were present become arrays.
        return result;
    }




}
