// Stand-in for the BlinkReceipt SDK's AddressSearchRequest: a store address to look up.
package com.microblink.internal.merchant;

import com.microblink.internal.Location;

public final class AddressSearchRequest {
    private String street;
    private String city;
    private String state;
    private String apiKey;
    private Location location;
    private int radius;

    public AddressSearchRequest street(String street) { this.street = street; return this; }
    public AddressSearchRequest city(String city) { this.city = city; return this; }
    public AddressSearchRequest state(String state) { this.state = state; return this; }
    public AddressSearchRequest apiKey(String apiKey) { this.apiKey = apiKey; return this; }
    public AddressSearchRequest location(Location location) { this.location = location; return this; }
    public AddressSearchRequest radius(int radius) { this.radius = radius; return this; }

    public String street() { return street; }
    public String city() { return city; }
    public String state() { return state; }
    public String apiKey() { return apiKey; }
    public Location location() { return location; }
    public int radius() { return radius; }
}
