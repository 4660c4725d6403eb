// Stand-in for the BlinkReceipt SDK's LocationResult: where an IP address is, as the IP geolocation service's JSON says.
package com.microblink.internal.services.ip;

import com.microblink.internal.Location;

public class LocationResult {
    private String status;
    private String countryCode;
    private String region;
    private String city;
    private Double lat;
    private Double lon;

    public String status() { return status; }
    public String countryCode() { return countryCode; }
    public String region() { return region; }
    public String city() { return city; }

    /** The coordinates, or null when the answer has none. */
    public Location location() {
        return lat == null || lon == null ? null : new Location().latitude(lat).longitude(lon);
    }
}
