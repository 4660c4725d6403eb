/*
 * Contract for keeping account credentials, stored orders and a remote script modification time.
 * The order operations report their results through listeners while the rest return directly, and
 * the interface extends Cancelable.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;

import com.microblink.AmazonCredentials;
import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

import java.util.Map;

interface AmazonPreferences extends Cancelable {

    boolean applyCredentials(@NonNull final AmazonCredentials amazonCredentials);

    void applyModTime(int value);

    void applyStoredOrders(@NonNull final AmazonCredentials credentials,
                           @NonNull final Map<String, String> newStoredOrders,
                           @NonNull final OnCompleteListener<Boolean> listener);

    boolean clearCredentials();

    boolean clearStoredOrders();

    // credentials are kept encrypted in shared preferences
    @NonNull
    AmazonCredentials credentials();

    boolean hasCredentials();

    int modTime();

    /**
     * Delivers the order map kept for the given credentials, or an empty map when none is found.
     */
    void storedOrders(@NonNull final AmazonCredentials credentials,
                      @NonNull final OnCompleteListener<Map<String, String>> listener);

}
