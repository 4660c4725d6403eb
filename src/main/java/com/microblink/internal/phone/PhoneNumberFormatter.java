package com.microblink.internal.phone;

import androidx.annotation.Nullable;

/**
 * Turns a PhoneNumber into a string in one fixed format. Callers must handle a null result.
 */
public interface PhoneNumberFormatter {

    /**
     * @return formats phone number to a specific format.
     */
    @Nullable
    String format(PhoneNumber phoneNumber);
}
