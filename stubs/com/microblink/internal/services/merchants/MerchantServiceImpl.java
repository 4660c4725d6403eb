// Stand-in for the BlinkReceipt SDK's MerchantServiceImpl: the vendor's merchant list service can't be had here, so
// there is no list and no date (null), and the SDK keeps the list it has.
package com.microblink.internal.services.merchants;

import java.util.Date;

public final class MerchantServiceImpl implements MerchantService {
    @Override public Date lastModified() { return null; }

    @Override public String merchants() { return null; }
}
