/*
 * Turns a PhoneNumber into the string used for store lookups by removing parentheses and hyphens,
 * and returns null for a null or empty number.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;

public final class BlinkPhoneNumberFormatter implements PhoneNumberFormatter {
    @Override
    @Nullable
    public String format(@Nullable PhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        String number = phoneNumber.number();
        try {
            // Spaces and plus signs survive, so "(555) 123-4567" becomes "555 1234567".
            return StringUtils.isNullOrEmpty(number) ? null
                    : number.replaceAll("[()-]", "");
        } catch (Exception e) {
            Timberland.e(e);
            return null;
        }
    }
}
