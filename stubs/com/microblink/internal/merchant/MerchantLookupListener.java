// Stand-in for the BlinkReceipt SDK's MerchantLookupListener: hears the merchant a lookup settled on.
package com.microblink.internal.merchant;

import com.microblink.internal.merchant.dto.Merchant;

public interface MerchantLookupListener {
    void onMerchantFound(Merchant merchant);
}
