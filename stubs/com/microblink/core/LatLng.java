// Stand-in for the BlinkReceipt core SDK's LatLng: a location.
package com.microblink.core;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
