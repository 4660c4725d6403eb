/*
 * Converts a Receipt into a WebScanResults for one submission date. transform rejects receipts
 * without a blinkReceiptId, reformats the date and time strings, and maps products and promotions
 * through their own mappers. It wraps each present field with TypeValueUtils.valueOf and builds a
 * ScanResults. That ScanResults is returned inside a WebScanResults together with the receipt's
 * banner id and the submission date.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.PaymentMethod;
import com.microblink.core.Product;
import com.microblink.core.Promotion;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.StringType;
import com.microblink.core.internal.services.Receipt;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class WebScanResultsMapper implements Mapper<WebScanResults, Receipt> {

    /**
     * One Date object is shared by every result this instance produces; the constructor throws
     * NullPointerException on null.
     */
    @NonNull
    public final Date submissionDate;

    public WebScanResultsMapper(@NonNull Date submissionDate) {
        this.submissionDate = Objects.requireNonNull(submissionDate);
    }

    @Override
    @Nullable
    public WebScanResults transform(@NonNull Receipt value) {

        // @NonNull is not enforced at runtime, so a null receipt is still handled and gives null.
        if (value == null) {
            return null;
        }

        final String blinkReceiptId = value.blinkReceiptId();

        // Without a blinkReceiptId the whole receipt is discarded and the caller gets null.
        if (StringUtils.isNullOrEmpty(blinkReceiptId)) {
            return null;
        }

        String receiptDate = value.date();
        String receiptTime = value.time();

        // Keeps only the text before the first T and reorders the dash-separated parts, so
        // YYYY-MM-DDThh:mm:ss becomes MM/DD/YYYY. A value that does not split into exactly three
        // parts, such as one using slashes, becomes null.
        if (!StringUtils.isNullOrEmpty(receiptDate)) {
            String[] parts = receiptDate.split("T");
            String[] dateParts = parts != null ? parts[0].split("-") : null;
            receiptDate = dateParts != null && dateParts.length == 3 ?
                    String.format(Locale.US, "%1s/%2s/%3s",
                            dateParts[1],
                            dateParts[2],
                            dateParts[0]) : null;
        } else {
            receiptDate = null;
        }

        // Needs one T and three colon-separated parts after it, and keeps hours and minutes. A
        // right side of 14:05:00 gives 14:05, while 14:05 without seconds, or a value with no T,
        // gives null.
        if (!StringUtils.isNullOrEmpty(receiptTime)) {
            String[] parts = receiptTime.split("T");
            String[] timeParts = parts != null && parts.length == 2 ? parts[1].split(":") : null;
            receiptTime = timeParts != null && timeParts.length == 3 ?
                    String.format(Locale.US, "%1s:%2s",
                            timeParts[0],
                            timeParts[1]) : null;
        } else {
            receiptTime = null;
        }

        // New mappers are created on each call, so nothing carries over between receipts.
        ReceiptInfoProductsMapper productsMapper = new ReceiptInfoProductsMapper();
        List<Product> products = productsMapper.transform(value.products());

        ReceiptPromotionsMapper promotionsMapper = new ReceiptPromotionsMapper();
        List<Promotion> promotions = promotionsMapper.transform(value.qualifiedPromotions());

        // Used twice: once to resolve the retailer and once as the banner id of the returned
        // WebScanResults.
        int bannerId = value.bannerId();

        // Each optional field is wrapped by TypeValueUtils.valueOf with 100f only when present;
        // amounts are checked for null and strings for null or empty, and absent fields are passed
        // as null. Date and time go in twice, combined through DateUtils.datePlusTime and
        // separately as reformatted strings. paymentMethods always gets a one-element fixed-size
        // list, even when payment method, card type and issuer are all absent.
        ScanResults scanResults = ScanResults.newBuilder()
                .retailerId(Retailer.fromBannerId(bannerId))
                .products(products)
                .receiptDateTime(DateUtils.datePlusTime(receiptDate, receiptTime))
                .total(value.total() != null ? TypeValueUtils.valueOf(value.total().floatValue(), 100f) : null)
                .subTotal(value.subtotal() != null ? TypeValueUtils.valueOf(value.subtotal().floatValue(), 100f) : null)
                .taxes(value.taxes() != null ? TypeValueUtils.valueOf(value.taxes().floatValue(), 100f) : null)
                .productsPendingLookup(value.productsPendingLookup())
                .receiptDate(receiptDate != null ? TypeValueUtils.valueOf(receiptDate, 100f) : null)
                .receiptTime(receiptTime != null ? TypeValueUtils.valueOf(receiptTime, 100f) : null)
                .last4Digits(!StringUtils.isNullOrEmpty(value.last4cc()) ? TypeValueUtils.valueOf(value.last4cc(), 100f) : null)
                .storeNumber(!StringUtils.isNullOrEmpty(value.storeLocationNumber()) ? TypeValueUtils.valueOf(value.storeLocationNumber(), 100f) : null)
                .merchantName(!StringUtils.isNullOrEmpty(value.merchantName()) ? TypeValueUtils.valueOf(value.merchantName(), 100f) : null)
                .storeAddress(!StringUtils.isNullOrEmpty(value.address()) ? TypeValueUtils.valueOf(value.address(), 100f) : null)
                .storeCity(!StringUtils.isNullOrEmpty(value.city()) ? TypeValueUtils.valueOf(value.city(), 100f) : null)
                .storeState(!StringUtils.isNullOrEmpty(value.state()) ? TypeValueUtils.valueOf(value.state(), 100f) : null)
                .storeZip(!StringUtils.isNullOrEmpty(value.zipCode()) ? TypeValueUtils.valueOf(value.zipCode(), 100f) : null)
                .storeCountry(!StringUtils.isNullOrEmpty(value.countryCode()) ? TypeValueUtils.valueOf(value.countryCode(), 100f) : null)
                .storePhone(!StringUtils.isNullOrEmpty(value.phoneNumber()) ? TypeValueUtils.valueOf(value.phoneNumber(), 100f) : null)
                .channel(!StringUtils.isNullOrEmpty(value.channel()) ? TypeValueUtils.valueOf(value.channel(), 100f) : null)
                .cashierId(!StringUtils.isNullOrEmpty(value.cashierId()) ? TypeValueUtils.valueOf(value.cashierId(), 100f) : null)
                .transactionId(!StringUtils.isNullOrEmpty(value.transactionId()) ? TypeValueUtils.valueOf(value.transactionId(), 100f) : null)
                .registerId(!StringUtils.isNullOrEmpty(value.registerId()) ? TypeValueUtils.valueOf(value.registerId(), 100f) : null)
                .paymentMethods(Arrays.asList(new PaymentMethod(!StringUtils.isNullOrEmpty(value.paymentMethod()) ? TypeValueUtils.valueOf(value.paymentMethod(), 100f) : null,
                        !StringUtils.isNullOrEmpty(value.cardType()) ? TypeValueUtils.valueOf(value.cardType(), 100f) : null,
                        !StringUtils.isNullOrEmpty(value.cardIssuer()) ? TypeValueUtils.valueOf(value.cardIssuer(), 100f) : null,
                        null)))
                .blinkReceiptId(blinkReceiptId)
                .taxId(!StringUtils.isNullOrEmpty(value.taxId()) ? TypeValueUtils.valueOf(value.taxId(), 100f) : null)
                .qualifiedPromotions(promotions)
                .build()
                .submissionDate(submissionDate);

        // The submission date was already set on scanResults after build(), and it is passed here
        // as well.
        return new WebScanResults(bannerId, submissionDate, scanResults);
    }
}
