// Stand-in for the BlinkReceipt SDK's MerchantLookupProcess.
// Runs its chained lookups in order and keeps the first detection whose merchant the validator accepts.
package com.microblink.internal.services.merchants;

import com.microblink.Cancelable;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultValidator;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MerchantLookupProcess implements Cancelable {
    public interface Listener {
        void onComplete(StoreLookupRequest request, MerchantResult result, Map<String, MerchantResult> phoneLookups);
    }

    private final MerchantResultValidator validator;
    private final List<MerchantDetectionProcess> processes = new CopyOnWriteArrayList<>();
    private volatile boolean cancelled;

    public MerchantLookupProcess(MerchantResultValidator validator) {
        this.validator = validator;
    }

    public MerchantLookupProcess chain(MerchantDetectionProcess process) {
        processes.add(process);
        return this;
    }

    /** The first valid detection, or null. */
    public MerchantDetection execute(StoreLookupRequest request) {
        for (MerchantDetectionProcess process : processes) {
            if (cancelled) return null;
            MerchantDetection detection = process.execute(request);
            if (detection != null && validator.valid(detection.merchantResult)) return detection;
        }
        return null;
    }

    /** Runs execute off the caller's thread and hands its merchant (or null) and phone lookups to the listener. */
    public void execute(StoreLookupRequest request, Listener listener) {
        ExecutorSupplier.getInstance().io().execute(() -> {
            MerchantDetection detection = execute(request);
            if (!cancelled) listener.onComplete(request, detection != null ? detection.merchantResult : null,
                    detection != null && detection.phoneLookupMap != null ? detection.phoneLookupMap : new java.util.HashMap<>());
        });
    }

    @Override
    public void cancel() {
        cancelled = true;
        for (MerchantDetectionProcess process : processes) process.cancel();
    }
}
