package com.microblink.internal.mailboxes;

import androidx.annotation.NonNull;

import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.util.List;

/**
 * Persists and reads the list of inbox merchants.
 */
interface InboxMerchantService {

    /**
     * Stores the inbox merchants
     *
     * @return {@code true} if the merchants were written to storage
     */
    boolean apply(@NonNull List<InboxMerchant> merchants);

    /**
     * Reads the stored inbox merchants
     *
     * @return the stored merchants, or an empty list
     */
    @NonNull List<InboxMerchant> merchants();
}
