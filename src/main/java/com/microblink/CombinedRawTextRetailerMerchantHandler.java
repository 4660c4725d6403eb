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

            // Runs the lookup on the io executor and blocks for up to 5 seconds. The success
            // listener stores the result on the receipt, so the answer is read back from there.
            // Tasks.await throws on the main thread, and a timeout also throws.
            Tasks.await(Tasks.call(ExecutorSupplier.getInstance().io(),
                            new RawTextRetailerCallable(context, TypeValueUtils.value(combinedRaw)))
                    .addOnSuccessListener(receipt::textBasedMerchant),
                5, TimeUnit.SECONDS);

            if (receipt.textBasedMerchant() != null) {
                return receipt.textBasedMerchant();
            }
        } catch (Exception e) {
            // Timeouts and lookup errors are logged and end in null.
            Timberland.e(e);
        }

        return null;
    }
}
