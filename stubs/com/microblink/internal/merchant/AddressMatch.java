// Stand-in for the BlinkReceipt SDK's AddressMatch: a store address found on a receipt, to look its store up by.
package com.microblink.internal.merchant;

import java.util.Objects;

public final class AddressMatch {
    private final String street;
    private final String city;
    private final String state;
    private final String zip;

    public AddressMatch(String street, String city, String state, String zip) {
        this.street = street;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    public String street() { return street; }
    public String city() { return city; }
    public String state() { return state; }
    public String zip() { return zip; }

    @Override public boolean equals(Object o) {
        if (!(o instanceof AddressMatch)) return false;
        AddressMatch that = (AddressMatch) o;
        return Objects.equals(street, that.street) && Objects.equals(city, that.city) && Objects.equals(state, that.state)
                && Objects.equals(zip, that.zip);
    }

    @Override public int hashCode() { return Objects.hash(street, city, state, zip); }

    @Override public String toString() { return "AddressMatch{" + street + ", " + city + ", " + state + " " + zip + '}'; }
}
