/*
 * Default GmailInboxCallback that only logs: results and sign-in events at debug level and
 * exceptions at error level. It can be extended to override just the callbacks needed.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.internal.Logger;

import java.util.List;

public class SimpleGmailInboxCallback implements GmailInboxCallback {
    private static final String TAG = "SimpleGmailInboxCallback";

    @Override
    public void onComplete(@NonNull List<ScanResults> scanResults) {
        Logger.d(TAG, scanResults.toString());
    }

    @Override
    public void onException(@NonNull GmailInboxException exception) {
        Logger.e(TAG, exception.toString());
    }

    @Override
    public void onSignedIn() {
        Logger.d(TAG, "Gmail Inbox Signed In!");
    }

    @Override
    public void onSignedOut() {
        Logger.d(TAG, "Gmail Inbox Signed Out!");
    }
}
