/*
 * A single source of a merchant; it returns null when it has none.
 */
package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

public interface MerchantHandler
{
    @Nullable
    MerchantResult merchant();
}
