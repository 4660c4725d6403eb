/*
 * Turns a PhoneNumber into a plus-prefixed string by replacing hyphens with spaces, removing
 * parentheses and prepending the country code. For example, country code 1 and number "(555)
 * 010-0199" give "+1555 010 0199". A null input or an empty number yields null.
 */
package com.microblink.internal.services.google;

import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;

public final class GooglePhoneNumberFormatter implements PhoneNumberFormatter {

    @Nullable
    @Override
    public String format(@Nullable PhoneNumber phoneNumber) {

        if (phoneNumber == null) {
            return null;
        }

        String number = phoneNumber.number();
        if (StringUtils.isNullOrEmpty(number)) {
            return null;
        }

        try {
            number = number.replace("-", " ").replace("(", "").replace(")", "");
            number = "+" + phoneNumber.countryCode() + number;

            return number;

        } catch (Exception e) {
            Timberland.e(e);
        }

        return null;
    }
}
