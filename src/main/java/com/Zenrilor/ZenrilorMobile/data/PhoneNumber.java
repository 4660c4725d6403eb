/*
 * Holds a country plus the national and international forms of one phone number. equals, hashCode
 * and toString use only the international string, so instances can key hash-based collections.
 */
package com.Zenrilor.ZenrilorMobile.data;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PhoneNumber implements Serializable {
    private Country country;
    private String nationalNumber;
    private String internationalNumber;

    public PhoneNumber(@NonNull Country country, @NonNull String nationalNumber, @NonNull String internationalNumber){
        this.country = country;
        this.nationalNumber = nationalNumber;
        this.internationalNumber = internationalNumber;
    }

    @Override
    public boolean equals(Object o){
        if (o instanceof PhoneNumber) {
            PhoneNumber p = (PhoneNumber)o;
            // Country and national form are ignored, so two instances with equal international
            // strings are equal even across countries. A null argument fails instanceof and
            // returns false.
            if (this.internationalNumber.equals(p.getInternationalNumber())) {
                return true;
            }
        }
        return false;
    }

    public Country getCountry() {
        return country;
    }

    public String getInternationalNumber() {
        return internationalNumber;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    @Override
    public int hashCode() {
        return internationalNumber.hashCode();
    }

    @Override
    public String toString() {
        return internationalNumber;
    }
}
