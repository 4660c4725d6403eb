// Stand-in for the BlinkReceipt SDK's MerchantService: the vendor's merchant list (CSV) and when it last changed.
package com.microblink.internal.services.merchants;

import java.util.Date;

public interface MerchantService {
    Date lastModified();

    String merchants();
}
