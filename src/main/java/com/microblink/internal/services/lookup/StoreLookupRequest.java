/*
 * A mutable parameter object for a store lookup, built through chained setters that return this
 * and read through getters of the same name. It carries thirteen fields for lookup backends, but
 * StoreLookUpServiceImpl reads only the phone number, store number and banner id.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.Location;
import com.microblink.internal.phone.PhoneNumber;

import java.util.ArrayList;

public class StoreLookupRequest {
    @Nullable
    private String city;
    @Nullable
    private String state;
    private int radius;
    /**
     * Defaults to 0 and is sent with every lookup unchanged, so a banner id that was never set
     * goes out as 0.
     */
    private int bannerId = 0;
    private String address;
    private String apiKey;
    private PhoneNumber phoneNumber;
    private String storeNumber;
    private Location location;
    private String rank;
    private String type;
    private String name;
    @Nullable
    private ArrayList<String> rawResults;

    public StoreLookupRequest() {
    }

    /**
     * Copies all thirteen fields as a shallow copy, so phoneNumber, location and rawResults are
     * shared with the source; adding a field means updating both this constructor and toString.
     */
    public StoreLookupRequest(@NonNull StoreLookupRequest request) {
        apiKey = request.apiKey;
        phoneNumber = request.phoneNumber;
        storeNumber = request.storeNumber;
        address = request.address;
        radius = request.radius;
        bannerId = request.bannerId;
        location = request.location;
        rank = request.rank;
        type = request.type;
        name = request.name;
        rawResults = request.rawResults;
        state = request.state;
        city = request.city;
    }

    /**
     * Each setter returns this so a request can be built in one chain, for example new
     * StoreLookupRequest().phoneNumber(p).bannerId(7).
     */
    public StoreLookupRequest address(String address) {
        this.address = address;
        return this;
    }

    public String address() {
        return address;
    }

    public StoreLookupRequest apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public String apiKey() {
        return apiKey;
    }

    public StoreLookupRequest bannerId(int bannerId) {
        this.bannerId = bannerId;
        return this;
    }

    public int bannerId() {
        return bannerId;
    }

    public StoreLookupRequest city(@Nullable String city) {
        this.city = city;
        return this;
    }

    @Nullable
    public String city() {
        return city;
    }

    public StoreLookupRequest location(Location location) {
        this.location = location;
        return this;
    }

    public Location location() {
        return location;
    }

    public StoreLookupRequest name(String name) {
        this.name = name;
        return this;
    }

    public String name() {
        return name;
    }

    public StoreLookupRequest phoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public PhoneNumber phoneNumber() {
        return phoneNumber;
    }

    public StoreLookupRequest radius(int radius) {
        this.radius = radius;
        return this;
    }

    public int radius() {
        return radius;
    }

    public StoreLookupRequest rank(String rank) {
        this.rank = rank;
        return this;
    }

    public String rank() {
        return rank;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up in this
     * request.
     */
    public StoreLookupRequest rawResults(ArrayList<String> rawResults) {
        this.rawResults = rawResults;
        return this;
    }

    @Nullable
    public ArrayList<String> rawResults() {
        return rawResults;
    }

    public StoreLookupRequest state(@Nullable String state) {
        this.state = state;
        return this;
    }

    @Nullable
    public String state() {
        return state;
    }

    public StoreLookupRequest storeNumber(String storeNumber) {
        this.storeNumber = storeNumber;
        return this;
    }

    public String storeNumber() {
        return storeNumber;
    }

    public StoreLookupRequest type(String type) {
        this.type = type;
        return this;
    }

    public String type() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all thirteen fields in an order that differs from the declaration order.
        return "StoreLookupRequest{" +
                "apiKey='" + apiKey + '\'' +
                ", phoneNumber=" + phoneNumber +
                ", storeNumber='" + storeNumber + '\'' +
                ", radius=" + radius +
                ", address='" + address + '\'' +
                ", bannerId=" + bannerId +
                ", location=" + location +
                ", rank='" + rank + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", rawResults=" + rawResults +
                '}';
    }
}
