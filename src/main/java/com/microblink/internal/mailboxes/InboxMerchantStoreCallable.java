/*
 * Task continuation that saves the merchant list produced by the previous task and passes it on to
 * the next step. When there is nothing to save, it substitutes InboxService.INBOX_MERCHANTS.
 */
package com.microblink.internal.mailboxes;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;

import java.util.List;

public final class InboxMerchantStoreCallable implements Continuation<List<InboxMerchant>, List<InboxMerchant>> {

    private static final String TAG = "InboxMerchantStoreCallable";

    @NonNull
    private InboxMerchantService service;

    public InboxMerchantStoreCallable(@NonNull Context context) {
        this.service = new InboxMerchantServiceImpl(context);
    }

    /**
     * Persist InboxMerchant
     *
     * @param task task holding the merchants to store
     * @return the stored merchants, or the default merchants
     */
    @Nullable
    @Override
    public List<InboxMerchant> then(@NonNull Task<List<InboxMerchant>> task) {
        try {
            // getResult throws when the previous task failed; that lands in the catch and yields
            // the default merchants.
            List<InboxMerchant> merchants = task.getResult();
            // An empty or null result is not stored, so storage keeps whatever list it already
            // had.
            if (!Utility.isNullOrEmpty(merchants)) {
                service.apply(merchants);
                // The merchants are returned whether or not apply managed to write them.
                return merchants;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return InboxService.INBOX_MERCHANTS;
    }
}
