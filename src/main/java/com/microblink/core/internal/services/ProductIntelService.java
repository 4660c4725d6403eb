/*
 * Contract for product intel lookups. Each search takes an Executor, a list of LookupSearch items,
 * a count, an optional uid and token, and fuzzy flags, and returns a Play services Task that
 * completes with ProductIntelLookupResults.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.Executor;

public interface ProductIntelService {

    @NonNull
    Task<ProductIntelLookupResults> search(
        @NonNull Executor executor,
        @NonNull List<LookupSearch> search,
        int count,
        @Nullable String uid,
        @Nullable String token,
        boolean fuzzyRsd,
        boolean fuzzyRpn
    );

    /**
     * Takes the same parameters as the overload above plus a subproducts flag.
     */
    @NonNull
    Task<ProductIntelLookupResults> search(
        @NonNull Executor executor,
        @NonNull List<LookupSearch> search,
        int count,
        @Nullable String uid,
        @Nullable String token,
        boolean fuzzyRsd,
        boolean fuzzyRpn,
        boolean subproducts
    );

}
