// Stand-in for the BlinkReceipt SDK's GoogleServiceUtils: query parts of its Google Places calls.
package com.microblink.internal.services.google;

import com.microblink.internal.Location;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class GoogleServiceUtils {
    private GoogleServiceUtils() {}

    /** "lat,lng", or null without a location. */
    public static String flattenLocationResultCoordinates(Location location) {
        return location == null ? null : String.format(Locale.US, "%f,%f", location.latitude(), location.longitude());
    }

    /** The location bias of a Places query: location and radius (metres), when a location is known. */
    public static Map<String, String> createQueryMap(Location location, int radius) {
        Map<String, String> map = new HashMap<>();
        if (location != null) {
            map.put("location", flattenLocationResultCoordinates(location));
            if (radius > 0) map.put("radius", Integer.toString(radius));
        }
        return map;
    }

    /** The non-empty address parts joined with ", ". */
    public static String concatAddress(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(part.trim());
        }
        return sb.toString();
    }
}
