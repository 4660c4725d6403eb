/*
 * Entry point for the Costco flow: it wires a CostcoServiceImpl to a LinuxServiceImpl built from
 * the context, passes aggregation requests straight through, and decides from already-parsed
 * fields whether aggregation is needed.
 */
package com.microblink.internal.services.costco;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.internal.MoneyUtils;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxServiceImpl;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class CostcoRepository {

    private final CostcoService service;

    public CostcoRepository(@NonNull Context context) {
        this.service = new CostcoServiceImpl(new LinuxServiceImpl(context));
    }

    @NonNull
    public Task<Map<Integer, LinuxResponse>> aggregate(@NonNull Executor executor, @NonNull List<File> files, @Nullable String countryCode, @NonNull String identifier) {
        return service.aggregate(executor, files, countryCode, identifier);
    }

    public boolean checkIfNeedsAggregation(@Nullable DateTime dateTime, @Nullable FloatType total, @Nullable FloatType subtotal) {
        StringType date = dateTime != null ? dateTime.date() : null;
        // True when there is no date, for example a null dateTime, or when MoneyUtils.nonZero
        // accepts the subtotal but not the total; with a date present and both amounts judged
        // nonzero, it is false.
        return date == null || (MoneyUtils.nonZero(subtotal) && !MoneyUtils.nonZero(total));
    }
}
