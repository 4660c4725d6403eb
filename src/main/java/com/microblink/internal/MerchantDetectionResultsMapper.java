/*
 * Flattens a receipt's merchant-detection evidence into a string map. The two id keys are always
 * written. The phone, tax id, raw-text, CSV and product-lookup sections come from the optional
 * MerchantStore and are skipped when the store or that match is null, while the logo section comes
 * from the receipt itself. Within each section that is present, the banner and any confidence are
 * always written, but the name only when it is non-empty.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Receipt;
import com.microblink.core.StringType;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.merchant.dto.Merchant;
import com.microblink.internal.merchant.dto.MerchantStore;

import java.util.HashMap;
import java.util.Map;

public final class MerchantDetectionResultsMapper implements Mapper<Map<String, String>, Receipt> {

    @Nullable
    private final MerchantStore store;
    private final int detectedBannerId;

    public MerchantDetectionResultsMapper(
            @Nullable final MerchantStore store,
            final int detectedBannerId
    ) {
        this.store = store;
        this.detectedBannerId = detectedBannerId;
    }


    @NonNull
    @Override
    public Map<String, String> transform(@NonNull final Receipt receipt) {
        final Map<String, String> params = new HashMap<>();

        params.put("blink_receipt_id", receipt.blinkReceiptId());
        // banner_id is always the constructor's detectedBannerId, whatever banners the store's
        // matches carry.
        params.put("banner_id", String.valueOf(detectedBannerId));

        final StringType merchantNameField = receipt.merchantName();
        // merchant_name and merchant_confidence are written only when the receipt has a merchant
        // name field.
        if (merchantNameField != null) {
            params.put("merchant_name", TypeValueUtils.value(merchantNameField, ""));
            params.put("merchant_confidence", String.valueOf(TypeValueUtils.confidence(merchantNameField)));
        }

        // phone_number first takes the receipt's store phone. The phone-merchant section below
        // overwrites it with a source label, because the later put wins.
        final String storePhone = TypeValueUtils.value(receipt.storePhone());
        if (!StringUtils.isNullOrEmpty(storePhone)) {
            params.put("phone_number", storePhone);
        }

        final Merchant.PhoneMerchant phoneMerchant = store != null ?
                store.phoneMerchantValue() : null;
        if (phoneMerchant != null) {
            final String merchantPhoneName = phoneMerchant.getName();
            if (!StringUtils.isNullOrEmpty(merchantPhoneName)) {
                params.put("phone_match", merchantPhoneName);
            }

            params.put("phone_banner", String.valueOf(phoneMerchant.getBannerId()));
            // Example: a phone merchant named Shop with banner 7 and a non-empty Yelp id adds
            // phone_match Shop and phone_banner 7 and replaces phone_number with Yelp; with an
            // empty Yelp id, phone_number becomes DB.
            params.put("phone_number", !StringUtils.isNullOrEmpty(phoneMerchant.getYelpId()) ? "Yelp" : "DB");
        }

        final Merchant.TaxIdMerchant taxIdMerchant = store != null ?
                store.taxIdMerchantValue() : null;
        if (taxIdMerchant != null) {
            final String taxMerchantName = taxIdMerchant.getName();
            if (!StringUtils.isNullOrEmpty(taxMerchantName)) {
                params.put("tax_id_match", taxMerchantName);
            }

            params.put("tax_id_banner", String.valueOf(taxIdMerchant.getBannerId()));
        }

        final Merchant.RawTextBasedLookup rawTextBasedLookup = store != null ?
                store.rawTextBasedLookupValue() : null;
        if (rawTextBasedLookup != null) {
            final String merchantName = rawTextBasedLookup.getName();
            if (!StringUtils.isNullOrEmpty(merchantName)) {
                params.put("text_match", merchantName);
            }
            params.put("text_banner", String.valueOf(rawTextBasedLookup.getBannerId()));
            params.put("text_confidence", String.valueOf(rawTextBasedLookup.getConfidence()));
        }

        final Merchant.CSVMerchant csvMerchant = store != null ?
                store.csvMerchantValue() : null;
        if (csvMerchant != null) {
            final String merchantName = csvMerchant.getName();
            if (!StringUtils.isNullOrEmpty(merchantName)) {
                params.put("csv_match", merchantName);
            }

            params.put("csv_banner", String.valueOf(csvMerchant.getBannerId()));
        }

        final Merchant.LogoMerchant logoMerchant = receipt.logoMerchant();
        if (logoMerchant != null) {
            // These two flags are written as fixed strings whenever the receipt carries a logo
            // merchant.
            params.put("merchant_from_google", "false");
            params.put("logo_match_user_image", "true");

            final String merchantName = logoMerchant.getName();
            if (!StringUtils.isNullOrEmpty(merchantName)) {
                params.put("logo_match", merchantName);
            }

            params.put("logo_banner", String.valueOf(logoMerchant.getBannerId()));
            params.put("logo_confidence", String.valueOf(logoMerchant.getConfidence()));
        }

        final Merchant.ProductLookupMerchant productLookupMerchant = store != null ?
                store.productLookupMerchantValue() : null;
        if (productLookupMerchant != null) {
            final String merchantName = productLookupMerchant.getName();
            if (!StringUtils.isNullOrEmpty(merchantName)) {
                params.put("product_search_match", merchantName);
            }

            params.put("product_search_banner", String.valueOf(productLookupMerchant.getBannerId()));
        }

        return params;
    }
}
