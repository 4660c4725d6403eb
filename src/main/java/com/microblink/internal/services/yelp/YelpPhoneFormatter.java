/*
 * Turns a PhoneNumber into one string of the form "+<country code><digits>" for the Yelp phone
 * query. It returns null when the phone or its number is null or empty.
 */
package com.microblink.internal.services.yelp;

import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.phone.PhoneNumber;
import com.microblink.internal.phone.PhoneNumberFormatter;

import java.util.regex.PatternSyntaxException;

public final class YelpPhoneFormatter implements PhoneNumberFormatter {

    @Override
    @Nullable
    public String format(@Nullable PhoneNumber phoneNumber) {
        if (phoneNumber != null) {
            final String number = phoneNumber.number();
            if (!StringUtils.isNullOrEmpty(number)) {
                try {
                    // For example, with country code 1 and the number "(555) 123-4567", removing
                    // the brackets and dashes gives "555 1234567", removing the whitespace gives
                    // "5551234567", and the result is "+15551234567".
                    final String removedBrackets = number.replaceAll("[()-]", "");
                    final String removedSpaces = removedBrackets.replaceAll("\\s+", "");
                    return "+" + phoneNumber.countryCode() + removedSpaces;
                } catch (PatternSyntaxException e) {
                    Timberland.e(e);
                }
            }
        }

        return null;
    }
}
