// Stand-in for the BlinkReceipt SDK's WorkerService: background work the SDK hands off (logging recognition messages).
package com.microblink;

import com.microblink.internal.LinuxMessage;

public interface WorkerService {
    void linux(LinuxMessage message);
}
