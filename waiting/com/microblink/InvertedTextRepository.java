/*
 * Thin facade over InvertedTextServiceImpl that also holds two checks on scan results. The two
 * check methods pass their arguments unchanged to the service, which the constructor creates from
 * the given context and Sdk.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.Retailer;
import com.microblink.core.StringType;
import com.microblink.internal.MoneyUtils;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.linux.LinuxResponse;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

final class InvertedTextRepository {

    private final InvertedTextService service;

    public InvertedTextRepository(@NonNull Context context, @NonNull Sdk sdk) {
        this.service = new InvertedTextServiceImpl(context, sdk);
    }

    /**
     * True only for a scan that is not manual and whose banner id matches one of four retailers
     * listed in Retailer.
     */
    public boolean checkIfBasketScan(int bannerId, boolean manualScan) {
        return (bannerId == Retailer.COSTCO.bannerId() || bannerId == Retailer.BURGER_KING.bannerId() || bannerId == Retailer.POPEYES.bannerId() || bannerId == Retailer.PETCO.bannerId()) && !manualScan;
    }

    /**
     * An inverted pass is needed when there is no date, or when the inverted total is non-zero
     * while the original total is not. When a date is present, the answer rests on
     * MoneyUtils.nonZero for the two totals.
     */
    public boolean checkIfNeedsInverted(@Nullable DateTime dateTime, @Nullable FloatType total, @Nullable FloatType invertedTotal) {
        StringType localDate = dateTime != null ? dateTime.date() : null;
        return localDate == null || (MoneyUtils.nonZero(invertedTotal) && !MoneyUtils.nonZero(total));
    }

    @NonNull
    public Task<Map<Integer, LinuxResponse>> checkLinuxForMissingDateTotal(@NonNull Executor executor, @NonNull List<File> files, @Nullable String country, @NonNull String transactionId, int bannerId) {
        return service.checkLinuxForMissingDateTotal(executor, files, country, transactionId, bannerId);
    }

    @NonNull
    public Task<Map<Integer, OcrResult>> checkOcrForMissingDateTotal(@NonNull Executor executor, @NonNull List<File> files, @Nullable String country, @NonNull String transactionId, int bannerId, int screenId, boolean manualScan) {
        return service.checkOcrForMissingDateTotal(executor, files, country, transactionId, bannerId, screenId, manualScan);
    }

}
