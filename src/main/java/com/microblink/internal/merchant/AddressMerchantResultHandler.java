/*
 * A MerchantHandler that reports the merchant its coordinators have recorded as found. It returns
 * null when no coordinators were given, or before any valid result has been put into them.
 */
package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

public final class AddressMerchantResultHandler implements MerchantHandler
{
    @Nullable
    private MerchantResultCoordinators<AddressMatch> coordinators;

    public AddressMerchantResultHandler(@Nullable MerchantResultCoordinators<AddressMatch> coordinators)
    {
        this.coordinators = coordinators;
    }

    @Nullable
    @Override
    public MerchantResult merchant()
    {
        if (this.coordinators != null)
        {
            return this.coordinators.foundMerchant();
        }
        return null;
    }
}
