// Stand-in for the BlinkReceipt SDK's Cancelable: work that can be cancelled.
package com.microblink;

public interface Cancelable {
    void cancel();
}
