/*
 * Unchecked base exception for SDK errors whose toString shows only the message, without the
 * class-name prefix.
 */
package com.microblink;

import androidx.annotation.NonNull;

public class ReceiptSdkException extends RuntimeException {

    static final long serialVersionUID = 1L;

    /**
     * Built with String.format, so args must match the format's specifiers.
     */
    public ReceiptSdkException(String messageFormat, Object... args) {
        super(String.format(messageFormat, args));
    }

    public ReceiptSdkException() {
    }

    public ReceiptSdkException(String message) {
        super(message);
    }

    public ReceiptSdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReceiptSdkException(Throwable cause) {
        super(cause);
    }

    @NonNull
    @Override
    public String toString() {
        return getMessage();
    }
}
