/*
 * Asks a remote long-tail merchant service for a merchant name, sending the receipt's merchant
 * guess and store address, city, state, zip and phone. The call runs on the I/O executor. On
 * success a listener stores a MerchantResult with source "LONG TAIL MERCHANT LOOKUP" on the
 * receipt, and merchant() then reads the receipt's long-tail merchant back. The receipt is the
 * only channel between the listener and the caller.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.Timberland;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.LongTailMerchant;
import com.microblink.core.internal.services.LongTailMerchantDetection;
import com.microblink.core.internal.services.LongTailMerchantResponse;
import com.microblink.core.internal.services.LongTailMerchantServiceImpl;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

import java.util.concurrent.TimeUnit;

final class LongTailMerchantResultHandler implements MerchantHandler {

    private final Receipt receipt;

    public LongTailMerchantResultHandler(@NonNull Receipt receipt) {
        this.receipt = receipt;
    }

    @Nullable
    @Override
    public MerchantResult merchant() {
        try {
            // Each receipt field is unwrapped with TypeValueUtils.value before building the
            // request.
            final Task<LongTailMerchantResponse> task = Tasks.call(
                    ExecutorSupplier.getInstance().io(), () -> new LongTailMerchantServiceImpl()
                            .merchant(new LongTailMerchant(
                                    TypeValueUtils.value(receipt.merchantMatchGuess()),
                                    TypeValueUtils.value(receipt.storeAddress()),
                                    TypeValueUtils.value(receipt.storeCity()),
                                    TypeValueUtils.value(receipt.storeState()),
                                    TypeValueUtils.value(receipt.storeZip()),
                                    TypeValueUtils.value(receipt.storePhone()))))
                    .addOnSuccessListener(Runnable::run, longTailMerchantResponse -> {
                        // Runnable::run is a direct executor, so the listener runs on whatever
                        // thread completes the task.
                        try {
                            final LongTailMerchantDetection detection = longTailMerchantResponse.success() ?
                                    longTailMerchantResponse.merchantDetection() : null;
                            final String longTailMerchantName = detection != null ?
                                    detection.merchantName() :
                                    null;
                            // Only a non-empty name is stored; an unsuccessful response or a
                            // missing detection leaves the receipt unchanged.
                            if (!StringUtils.isNullOrEmpty(longTailMerchantName)) {
                                final MerchantResult longTailMerchantResult = new MerchantResult();
                                longTailMerchantResult.source = "LONG TAIL MERCHANT LOOKUP";
                                longTailMerchantResult.name = longTailMerchantName;
                                receipt.longTailMerchantName(longTailMerchantResult);
                            }
                        } catch (Exception e) {
                            Timberland.e(e);
                        }
                    });
            // Blocks at most five seconds. A timeout, a failed task or a call from the main thread
            // makes Tasks.await throw, and the catch below returns null.
            Tasks.await(task, 5, TimeUnit.SECONDS);
            // Returns whatever the receipt holds, which may predate this call if no name came
            // back.
            return receipt.longTailMerchant();
        } catch (Exception e) {
            Timberland.e(e);
            return null;
        }
    }
}
