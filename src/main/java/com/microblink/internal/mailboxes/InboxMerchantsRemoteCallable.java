/*
 * Task continuation that prefers the merchant list from the remote InboxServiceImpl and falls back
 * to the list carried by the previous task.
 */
package com.microblink.internal.mailboxes;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;
import com.microblink.internal.services.mailboxes.InboxServiceImpl;

import java.util.List;

public final class InboxMerchantsRemoteCallable implements Continuation<List<InboxMerchant>, List<InboxMerchant>> {

    private static final String TAG = "InboxMerchantsRemoteCallable";

    @NonNull
    private InboxService service;

    /**
     * @param task task holding the previously known merchants
     * @return the remote merchants, or the task's merchants if none were fetched
     */
    @NonNull
    @Override
    public List<InboxMerchant> then(@NonNull Task<List<InboxMerchant>> task) {
        try {
            // The remote call comes first, so a failed previous task only matters when the remote
            // list is null or empty; in that case getResult throws and the defaults are returned.
            List<InboxMerchant> merchants = service.merchants();
            if (Utility.isNullOrEmpty(merchants)) {
                return task.getResult();
            }
            return merchants;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        // Also reached when the remote call itself throws.
        return InboxService.INBOX_MERCHANTS;
    }

    public InboxMerchantsRemoteCallable() {
        this.service = new InboxServiceImpl();
    }
}
