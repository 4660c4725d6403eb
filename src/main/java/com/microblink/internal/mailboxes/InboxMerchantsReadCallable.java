/*
 * Callable that loads the locally stored inbox merchants, falling back to
 * InboxService.INBOX_MERCHANTS if reading throws.
 */
package com.microblink.internal.mailboxes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.internal.Logger;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;

import java.util.List;
import java.util.concurrent.Callable;

public class InboxMerchantsReadCallable implements Callable<List<InboxMerchant>> {

    private static final String TAG = "InboxMerchantsReadCallable";

    @NonNull
    private InboxMerchantService service;

    public InboxMerchantsReadCallable(@NonNull Context context) {
        this.service = new InboxMerchantServiceImpl(context);
    }

    @Override
    public List<InboxMerchant> call() {
        try {
            // An empty stored list is returned as is, not replaced by the defaults, since
            // merchants() reports a missing value as an empty list.
            return service.merchants();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return InboxService.INBOX_MERCHANTS;
    }
}
