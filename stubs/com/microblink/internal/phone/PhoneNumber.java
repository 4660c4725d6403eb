// Stand-in for the BlinkReceipt SDK's PhoneNumber: a phone number with its country calling code.
package com.microblink.internal.phone;

public final class PhoneNumber {
    private String number;
    private String countryCode;

    public PhoneNumber number(String number) { this.number = number; return this; }

    public PhoneNumber countryCode(String countryCode) { this.countryCode = countryCode; return this; }

    public String number() { return number; }

    public String countryCode() { return countryCode; }

    @Override public boolean equals(Object o) {
        return o instanceof PhoneNumber && java.util.Objects.equals(number, ((PhoneNumber) o).number)
                && java.util.Objects.equals(countryCode, ((PhoneNumber) o).countryCode);
    }

    @Override public int hashCode() { return java.util.Objects.hash(number, countryCode); }

    @Override public String toString() { return (countryCode != null ? "+" + countryCode + " " : "") + number; }
}
