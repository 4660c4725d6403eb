// Stand-in for the BlinkReceipt SDK's OnCompleteListener: receives the result of an asynchronous call.
package com.microblink;

public interface OnCompleteListener<T> {
    void onComplete(T value);
}
