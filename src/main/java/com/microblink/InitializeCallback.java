package com.microblink;

import androidx.annotation.NonNull;

/**
 * Initialize call back used to indicate if initialization failed or succeeded
 */
public interface InitializeCallback {

    /**
     * Callback indicating the SDK has been successfully initialized.
     */
    void onInitialized();

    /**
     * Callback indicating the initialization failed. The cause is specified in {@link ReceiptSdkException}
     * @param e ReceiptSdkException describing the failure
     */
    void onException( @NonNull ReceiptSdkException e );

}
