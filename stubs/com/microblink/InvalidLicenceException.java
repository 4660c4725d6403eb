// Stand-in for the BlinkReceipt SDK's InvalidLicenceException: initialization refused for the licence key.
package com.microblink;

public class InvalidLicenceException extends ReceiptSdkException {
    public InvalidLicenceException(String message) {
        super(message);
    }
}
