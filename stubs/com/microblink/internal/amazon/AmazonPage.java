// Stand-in for the BlinkReceipt SDK's AmazonPage (absent from the first commit), written from its callers in the SDK.
package com.microblink.internal.amazon;

public enum AmazonPage {
    ENTER_CODE, LOGIN, ORDER_DETAILS, ORDER_HISTORY, PRODUCT, UNKNOWN, VERIFICATION_NEEDED
}
