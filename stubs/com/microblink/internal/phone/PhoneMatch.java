// Stand-in for the BlinkReceipt SDK's PhoneMatch: a phone number found on a receipt, to look its store up by.
package com.microblink.internal.phone;

public final class PhoneMatch {
    private final PhoneNumber phoneNumber;

    public PhoneMatch(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber phoneNumber() { return phoneNumber; }

    @Override public boolean equals(Object o) { return o instanceof PhoneMatch && phoneNumber.equals(((PhoneMatch) o).phoneNumber); }

    @Override public int hashCode() { return phoneNumber.hashCode(); }

    @Override public String toString() { return "PhoneMatch{" + phoneNumber + '}'; }
}
