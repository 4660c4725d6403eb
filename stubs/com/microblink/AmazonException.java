// Stand-in for the BlinkReceipt SDK's AmazonException (absent from the first commit), written from its callers in the SDK.
package com.microblink;

public enum AmazonException {
    INVALID_EMAIL, INVALID_PASSWORD, NO_CREDENTIALS, PARSING, VERIFICATION_NEEDED
}
