package com.microblink.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.ScanType;

/**
 * Reads and stores the direct API flag and the scan type, locally and from the licensing service.
 */
public interface ScanSettingService {

    /**
     * @return true if direct api is enabled, false otherwise.
     */
    boolean directApi();

    /**
     * Saves scan type.
     */
    void saveScanType(@NonNull ScanType scanType);

    /**
     * @return current scan type.
     */
    @NonNull
    ScanType savedScanType();

    /**
     * Queries for scan type.
     *
     * @param licensee licensee token.
     * @return scan type or null if none is found.
     */
    @Nullable
    ScanType scanType(@NonNull String licensee);
}
