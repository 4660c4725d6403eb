/*
 * Holds the store details for one long-tail merchant lookup: a merchant name guess, address parts
 * and a phone number. Every field is nullable and final, and can be read directly or through a
 * matching accessor. LongTailMerchantServiceImpl turns the non-empty fields into query parameters.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

public final class LongTailMerchant {

    /**
     * Sent as merchant_guess when non-empty; the other fields map to address, city, state,
     * zip_code and phone_number.
     */
    @Nullable
    public final String merchantGuess;

    @Nullable
    public final String address;

    @Nullable
    public final String city;

    @Nullable
    public final String state;

    @Nullable
    public final String zipCode;

    @Nullable
    public final String phoneNumber;

    /**
     * Values are stored as given, empty strings included; empty values are dropped only when the
     * query map is built.
     */
    public LongTailMerchant(@Nullable String merchantGuess, @Nullable String address, @Nullable String city, @Nullable String state, @Nullable String zipCode, @Nullable String phoneNumber) {
        this.merchantGuess = merchantGuess;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.phoneNumber = phoneNumber;
    }

    @Nullable
    public String address() {
        return address;
    }

    @Nullable
    public String city() {
        return city;
    }

    @Nullable
    public String merchantGuess() {
        return merchantGuess;
    }

    @Nullable
    public String phoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public String state() {
        return state;
    }

    @Override
    public String toString() {
        // The text is labelled LongTailMerchantRequest, so log lines for this type carry that
        // name.
        return "LongTailMerchantRequest{" +
                "merchantGuess='" + merchantGuess + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }

    @Nullable
    public String zipCode() {
        return zipCode;
    }
}
