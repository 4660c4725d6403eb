/*
 * Product lookup with a blocking execute, declared never to return null, and a callback-based
 * enqueue; cancel comes from Cancelable.
 */
package com.microblink.internal.services.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

import java.util.List;

public interface ProductService extends Cancelable {
    @NonNull
    ProductLookupResponse execute(@NonNull List<ProductLookupItem> searches, int bannerId, @Nullable String normalizedNumber);

    void enqueue(@NonNull List<ProductLookupItem> searches, int bannerId, @Nullable String normalizedNumber,
                 @NonNull OnCompleteListener<ProductLookupResponse> onCompleteListener);
}
