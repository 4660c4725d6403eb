// Stand-in for the BlinkReceipt SDK's LocationResponse: a Google Places geometry location (lat, lng), as Gson reads it.
package com.microblink.internal.services.google;

public final class LocationResponse {
    private double lat;
    private double lng;

    public double lat() { return lat; }

    public double lng() { return lng; }
}
