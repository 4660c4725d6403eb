/*
 * Looks up a merchant by sending the known store details as query parameters in a blocking
 * Retrofit call. buildQueryMap drops null or empty fields, merchant sends the rest through a
 * service from ServiceGenerator, and any failure comes back as null.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public final class LongTailMerchantServiceImpl implements LongTailMerchantService {

    @NonNull
    public final Map<String, String> buildQueryMap(LongTailMerchant merchant) {
        Map<String, String> queryMap = new HashMap<>();
        if (!StringUtils.isNullOrEmpty(merchant.merchantGuess())) {
            queryMap.put("merchant_guess", merchant.merchantGuess());
        }
        if (!StringUtils.isNullOrEmpty(merchant.address())) {
            queryMap.put("address", merchant.address());
        }
        if (!StringUtils.isNullOrEmpty(merchant.city())) {
            queryMap.put("city", merchant.city());
        }
        if (!StringUtils.isNullOrEmpty(merchant.state())) {
            queryMap.put("state", merchant.state());
        }
        if (!StringUtils.isNullOrEmpty(merchant.zipCode())) {
            queryMap.put("zip_code", merchant.zipCode());
        }
        if (!StringUtils.isNullOrEmpty(merchant.phoneNumber())) {
            queryMap.put("phone_number", merchant.phoneNumber());
        }
        return queryMap;
    }

    @Override
    @Nullable
    public LongTailMerchantResponse merchant(@NonNull LongTailMerchant merchant) {
        final Map<String, String> queryMap = buildQueryMap(merchant);
        try {
            // execute() blocks the calling thread until the reply arrives, so on Android callers
            // keep this off the main thread.
            final Response<LongTailMerchantResponse> response = ServiceGenerator.getInstance()
                    .createShortService(LongTailLookupRemoteService.class)
                    .merchant("https://licensing.receipts.example/api/merchant_detections/long_tail", queryMap)
                    .execute();
            // A non-2xx reply and a 2xx reply without a body both return null, the same as a
            // network failure.
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            Timberland.e(e);
            return null;
        }
    }
}
