/*
 * Builds an AddressMatch from the street, city, state and zip of an OcrResult, and returns null
 * only when all four are null or empty.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OcrResult;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;

public final class AddressMatchMapper implements Mapper<AddressMatch, OcrResult>
{

    @Nullable
    @Override
    public AddressMatch transform(@NonNull OcrResult data)
    {
        final String city;
        final String state;
        final String street;
        final String zip;

        city = data.city;
        state = data.state;
        street = data.street;
        zip = data.zip;

        // Once any one part is present, the others pass through even if null or empty. For
        // example, only zip "12345" gives an AddressMatch with a null street, city and state.
        if (StringUtils.isNullOrEmpty(city) &&
                StringUtils.isNullOrEmpty(state) &&
                StringUtils.isNullOrEmpty(street) &&
                StringUtils.isNullOrEmpty(zip))
            return null;


        // The constructor takes street first, then city, state and zip, which is not the order the
        // fields were read in.
        return new AddressMatch(
                street,
                city,
                state,
                zip
        );

    }
}
