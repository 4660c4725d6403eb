// Stand-in for the BlinkReceipt SDK's Google Places Result: a place's name, formatted address and geometry (Places JSON).
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

public final class Result {
    private String name;
    @SerializedName("formatted_address") private String formattedAddress;
    @SerializedName("place_id") private String placeId;
    private Geometry geometry;

    public String name() { return name; }

    public String formattedAddress() { return formattedAddress; }

    public String placeId() { return placeId; }

    public Geometry geometry() { return geometry; }

    public static final class Geometry {
        private LocationResponse location;

        public LocationResponse location() { return location; }
    }
}
