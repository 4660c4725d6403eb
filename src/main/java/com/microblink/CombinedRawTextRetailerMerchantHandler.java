package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Tasks;
import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.RawTextRetailerCallable;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

import java.util.concurrent.TimeUnit;

/**
 * Looks up a merchant from the receipt's combined raw text. Any failure gives null rather than an
 * exception.
 */
final class CombinedRawTextRetailerMerchantHandler implements MerchantHandler {

    private final Receipt receipt;
    private final Context context;

    public CombinedRawTextRetailerMerchantHandler(@NonNull Context context, @NonNull Receipt receipt) {
        this.receipt = receipt;
        this.context = context;
    }

    @Nullable
    @Override
    public MerchantResult merchant() {
        try {
            StringType combinedRaw = receipt.combinedRaw();
            if (combinedRaw == null) {
                return null;
            }

            // Runs the lookup on the io executor and blocks for up to 5 seconds. The result is
            // stored on the receipt and returned.
            // Tasks.await throws on the main thread, and a timeout also throws.
            MerchantResult result = Tasks.await(Tasks.call(ExecutorSupplier.getInstance().io(),
                            new RawTextRetailerCallable(context, TypeValueUtils.value(combinedRaw))),
                5, TimeUnit.SECONDS);
            receipt.textBasedMerchant(result);

            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            // Timeouts and lookup errors are logged and end in null.
            Timberland.e(e);
        }

        return null;
    }
}
