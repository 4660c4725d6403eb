// Stand-in for the BlinkReceipt SDK's RawTextRetailerCallable.
// Identifies the retailer from a receipt's raw text with the project's RawTextRetailerIdentificationServiceImpl; the
// most confident retailer item becomes the merchant (null if none).
package com.microblink.internal;

import android.content.Context;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.RawTextRetailer;
import com.microblink.internal.services.RawTextRetailerIdentificationServiceImpl;
import com.microblink.internal.services.RawTextRetailerItem;
import java.util.concurrent.Callable;

public final class RawTextRetailerCallable implements Callable<MerchantResult> {
    private final Context context;
    private final String rawText;

    public RawTextRetailerCallable(Context context, String rawText) {
        this.context = context;
        this.rawText = rawText;
    }

    @Override
    public MerchantResult call() {
        if (rawText == null || rawText.isEmpty()) return null;
        RawTextRetailer retailer = new RawTextRetailerIdentificationServiceImpl(context).identifyRetailer(rawText);
        if (retailer == null || retailer.retailer() == null) return null;
        RawTextRetailerItem best = null;
        for (RawTextRetailerItem item : retailer.retailer()) {
            if (item != null && item.itemClass() != null && (best == null || item.confidence() > best.confidence())) best = item;
        }
        if (best == null) return null;
        MerchantResult result = new MerchantResult();
        result.name = best.itemClass();
        result.confidence = best.confidence();
        return result;
    }
}
