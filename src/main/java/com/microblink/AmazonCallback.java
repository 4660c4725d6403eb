/*
 * Receives the outcome of an Amazon flow: verified credentials, a possibly null result list, or an
 * exception.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface AmazonCallback {
    void onAccountVerified(@NonNull AmazonCredentials credentials);
    void onComplete(@Nullable List<ScanResults> results);
    void onException(@NonNull AmazonException exception);
}
