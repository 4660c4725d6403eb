/*
 * Mutable, fluent holder for a country code, tax id, phone number, street address and a nested
 * list of strings. Each setter stores its argument as given and returns this, so calls can be
 * chained in any order. Each getter returns whatever was last stored, or null if that setter was
 * never called.
 */
package com.microblink.internal.country;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class CountryLookup {

    private String countryCode;

    private String taxId;

    private String phoneNumber;

    private String streetAddress;

    /**
     * Kept by reference with no copy, so changes the caller makes to the lists later show through
     * csv().
     */
    private List<List<String>> csv;

    /**
     * A repeated call overwrites the earlier value. Passing null clears it.
     */
    @NonNull
    public CountryLookup countryCode(@Nullable final String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    @NonNull
    public CountryLookup csv(@Nullable final List<List<String>> csv) {
        this.csv = csv;
        return this;
    }

    @NonNull
    public CountryLookup phoneNumber(@Nullable final String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @NonNull
    public CountryLookup streetAddress(final String streetAddress) {
        this.streetAddress = streetAddress;
        return this;
    }

    @NonNull
    public CountryLookup taxId(@Nullable final String taxId) {
        this.taxId = taxId;
        return this;
    }

    /**
     * Fields that were never set print inside their quotes as the word null. For example, an empty
     * lookup shows countryCode='null'.
     */
    @Override
    @NonNull
    public String toString() {
        return "CountryLookup{" +
                "countryCode='" + countryCode + '\'' +
                ", taxId='" + taxId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", streetAddress='" + streetAddress + '\'' +
                ", csv=" + csv +
                '}';
    }

    public String countryCode() {
        return countryCode;
    }

    @Nullable
    public List<List<String>> csv() {
        return csv;
    }

    @Nullable
    public String phoneNumber() {
        return phoneNumber;
    }

    public String streetAddress() {
        return streetAddress;
    }

    @Nullable
    public String taxId() {
        return taxId;
    }
}
