// Stand-in for the BlinkReceipt SDK's GmailInboxException: why reading the Gmail inbox failed.
package com.microblink;

public class GmailInboxException extends Exception {
    public GmailInboxException(String message) {
        super(message);
    }

    public GmailInboxException(Throwable cause) {
        super(cause);
    }
}
