// Stand-in for the BlinkReceipt SDK's StatsTimer: times a piece of work.
package com.microblink.internal.services.receipt.summary;

public interface StatsTimer {
    void start();

    void stop();

    long duration();
}
