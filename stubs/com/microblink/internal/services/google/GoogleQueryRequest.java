// Stand-in for the BlinkReceipt SDK's GoogleQueryRequest: a Places text query.
package com.microblink.internal.services.google;

import com.microblink.internal.Location;

public final class GoogleQueryRequest {
    private String query;
    private String apiKey;
    private Location location;
    private int radius;

    public GoogleQueryRequest query(String query) { this.query = query; return this; }
    public GoogleQueryRequest apiKey(String apiKey) { this.apiKey = apiKey; return this; }
    public GoogleQueryRequest location(Location location) { this.location = location; return this; }
    public GoogleQueryRequest radius(int radius) { this.radius = radius; return this; }

    public String query() { return query; }
    public String apiKey() { return apiKey; }
    public Location location() { return location; }
    public int radius() { return radius; }
}
