/*
 * Adapts a possibly null merchant result to the MerchantHandler contract by returning it unchanged
 * from merchant().
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

public class ProductMerchantLookupResultHandler implements MerchantHandler {

    @Nullable
    private final MerchantResult productMerchantResult;

    public ProductMerchantLookupResultHandler(@Nullable MerchantResult productMerchantResult) {
        this.productMerchantResult = productMerchantResult;
    }

    @Nullable
    @Override
    public MerchantResult merchant() {
        return productMerchantResult;
    }
}
