// Stand-in for the BlinkReceipt SDK's core InitializeCallback: the outcome of BlinkReceiptSdk.initialize.
package com.microblink.core;

public interface InitializeCallback {
    void onComplete();

    void onException(Throwable throwable);
}
