// Stand-in for the BlinkReceipt SDK's GmailInboxService: when the Gmail inbox was last checked.
package com.microblink.internal.mailboxes.gmail;

import com.google.android.gms.tasks.Task;

public interface GmailInboxService {
    long lastCheckedTime();

    Task<Boolean> lastCheckedTime(long lastCheckedTime);

    Task<Boolean> removeLastCheckedTime();
}
