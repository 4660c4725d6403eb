package com.microblink;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Callback that is notified about Gmail inbox scan progress
 */
public interface GmailInboxCallback {

    /**
     * Callback triggered after user is signed into Google Account.
     */
    void onSignedIn();

    /**
     * Callback triggered after user is signed out from Google Account.
     */
    void onSignedOut();

    /**
     * Callback triggered after a single email has been scanned and validated by Microblink SDK.
     * @param scanResults ScanResults of all validated images from single Email.
     */
    void onComplete(@NonNull List<ScanResults> scanResults);

    /**
     * Callback triggered when scanning the Gmail inbox fails.
     * @param exception exception thrown when identifying and validating document from given input source.
     */
    void onException(@NonNull GmailInboxException exception);
}
