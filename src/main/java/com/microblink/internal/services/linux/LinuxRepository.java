package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;

import com.microblink.RecognizerDataItem;

public final class LinuxRepository {

    private final LinuxService service;

    public LinuxRepository(@NonNull LinuxService service) {
        this.service = service;
    }

    /**
     * Recognize receipt using linux service.
     *
     * @param dataItem Data item holding the receipt bitmap to recognize.
     * @return API response of the linux service.
     */
    @NonNull
    public LinuxResponse recognize(@NonNull RecognizerDataItem dataItem) {
        // The data item's fields are passed positionally in this order, and the final argument is
        // always 0 from this repository.
        return service.execute(
                dataItem.countryCode(),
                dataItem.bitmap(),
                dataItem.blinkReceiptId(),
                dataItem.frameIndex(),
                0);
    }
}
