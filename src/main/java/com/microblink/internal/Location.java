/*
 * Mutable latitude and longitude pair with fluent setters that return this for chaining; both
 * values start at 0.0 and are stored without range checks.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

public class Location {

    private double lat;
    private double lon;

    public double latitude() {
        return lat;
    }

    public double longitude() {
        return lon;
    }

    @NonNull
    @Override
    public String toString() {
        return "Location{" +
                "lat=" + lat +
                ", lon=" + lon +
                '}';
    }

    public Location latitude(final double lat) {
        this.lat = lat;
        return this;
    }

    public Location longitude(final double lon) {
        this.lon = lon;
        return this;
    }
}
